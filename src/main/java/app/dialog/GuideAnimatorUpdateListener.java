package app.dialog;

import android.animation.ValueAnimator;

/**
 * Rolls the guide's seconds to each value of the animation.
 */
public class GuideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideProgressDialog dialog;

    public GuideAnimatorUpdateListener(GuideProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield ints, e.g. ValueAnimator.ofInt; a float animator makes this cast
        // throw.
        dialog.setNeedSeconds((int) animation.getAnimatedValue());
    }
}
