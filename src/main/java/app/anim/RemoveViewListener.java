package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Removes the animated view from its parent when the animation ends.
 */
public class RemoveViewListener extends AnimatorListenerAdapter {
    public final ViewGroup parent;
    public final View view;

    /**
     * Holds both the parent and the child, so the listener can take the view out of its parent
     * later.
     */
    public RemoveViewListener(ViewGroup parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    /**
     * Called when the animation ends, including after a cancel, so the view is removed either way.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        parent.removeView(view);
    }
}
