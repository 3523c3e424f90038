/*
 * Applies each animated value as both the X and the Y scale of the third introduce panel, so
 * running from 0 to 1 grows it evenly from nothing.
 */
package app.dralebex;

import android.animation.ValueAnimator;

public class ScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final DraleBexView view;

    public ScaleListener(DraleBexView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.introduceLayout3.setScaleX(value);
        view.introduceLayout3.setScaleY(value);
    }
}
