package app.landing.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the reward intro once the next icon is back: the download hint grows in and the hand shows.
 */
public class GuideAnimatorEndListener extends AnimatorListenerAdapter {
    public final MultipleRewardLandingActivity activity;

    public GuideAnimatorEndListener(MultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.downloadHint.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        activity.gestureImage.setAlpha(1f);
    }
}
