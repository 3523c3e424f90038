/*
 * Subclasses supply the views through showView and the animation through createAnimator. start
 * makes the step its animator's listener, so the animation's end reports onFinish to the
 * controller and the next step starts. currentAnimator is non-null only while the animation can
 * still run, and it decides whether pause, resume and release do anything.
 */
package app.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A step that shows its views and plays one animation on them; the step is done when the animation
 * ends.
 */
public abstract class ViewAnimationStep extends AnimatorListenerAdapter implements AnimatedPage {
    public AnimatedPage.AnimatedPageListener listener;
    public Animator currentAnimator;

    public abstract Animator createAnimator();

    public abstract void showView();

    @Override
    public void start(AnimatedPage.AnimatedPageListener listener) {
        // Stored before the animator starts, so the end callback finds the listener to report to.
        this.listener = listener;
        showView();
        currentAnimator = createAnimator();
        currentAnimator.addListener(this);
        currentAnimator.start();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cleared first, so a pause or release on a finished step does nothing.
        currentAnimator = null;
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void pause() {
        if (currentAnimator != null) {
            currentAnimator.pause();
        }
    }

    @Override
    public void resume() {
        if (currentAnimator != null) {
            currentAnimator.resume();
        }
    }

    @Override
    public void release() {
        if (currentAnimator != null) {
            // Removed before cancel, because Animator.cancel also sends onAnimationEnd, which
            // would report onFinish and start the next step of a released ad.
            currentAnimator.removeListener(this);
            currentAnimator.cancel();
            currentAnimator = null;
        }
    }
}
