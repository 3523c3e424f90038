/*
 * Keeps a shake sequence looping. When one run ends, a restarter for the same views, handle and
 * offsets is posted on the main thread 500 ms later.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ShakeListener extends AnimatorListenerAdapter {
    public final View translate;
    public final View rotate;
    public final ViewAnimations.AnimationHandle handle;
    public final float[] xRelative;

    public ShakeListener(View translate, View rotate, ViewAnimations.AnimationHandle handle, float[] xRelative) {
        this.translate = translate;
        this.rotate = rotate;
        this.handle = handle;
        this.xRelative = xRelative;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Runnable restarter = new ShakeRestarter(this);
        ViewAnimations.mainHandler.postDelayed(restarter, 500);
        // for onDetached
        handle.animator = null;
        // The handle now holds the queued restarter instead of the finished set, so a cancel or
        // pause removes the delayed post rather than acting on an ended animator.
        handle.pendingRestart = restarter;
    }
}
