/*
 * Applies each animated value as the vertical offset of both the promotion and introduce panels,
 * moving them together, as in the drop from -300 to 0.
 */
package app.dralebex;

import android.animation.ValueAnimator;

public class TranslateYListener implements ValueAnimator.AnimatorUpdateListener {

    public final DraleBexView view;

    public TranslateYListener(DraleBexView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.promotionLayout.setTranslationY(value);
        view.introduceLayout.setTranslationY(value);
    }
}
