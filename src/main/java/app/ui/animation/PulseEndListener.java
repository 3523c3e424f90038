package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the pulses after the bounce end, the entrance is done on its side; it finishes once its
 * countdown has ended too.
 */
public class PulseEndListener extends AnimatorListenerAdapter {
    public final BounceEntrance owner;

    public PulseEndListener(BounceEntrance owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Only reports that the pulses ended; the owner decides when it actually finishes.
        owner.dismiss();
    }
}
