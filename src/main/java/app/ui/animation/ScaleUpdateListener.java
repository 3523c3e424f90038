/*
 * Applies each value from a pulse animator to both scale axes of one view, so the view grows and
 * shrinks evenly.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.View;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View scaledView;

    public ScaleUpdateListener(BounceEntrance owner, View scaledView) {

        this.scaledView = scaledView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because PulseAnimationStarter builds the animator with
        // ValueAnimator.ofFloat.
        Float scale = (Float) animation.getAnimatedValue();
        scaledView.setScaleX(scale);
        scaledView.setScaleY(scale);
    }
}
