/*
 * Keeps a wobble looping: each end swaps the finished animator in the handle for a restarter, then
 * posts it on mainHandler 100 ms later.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class WobbleListener extends AnimatorListenerAdapter {
    public final View view;
    public final ViewAnimations.AnimationHandle handle;

    public WobbleListener(View view, ViewAnimations.AnimationHandle handle) {
        this.view = view;
        this.handle = handle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Runnable restarter = new WobbleRestarter(this);
        // for onDetached
        handle.animator = null;
        // Stored before posting so that a cancel or pause can find the restarter and remove it.
        handle.pendingRestart = restarter;
        ViewAnimations.mainHandler.postDelayed(restarter, 100);
    }
}
