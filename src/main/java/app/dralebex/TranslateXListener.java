/*
 * Applies each animated value as the horizontal offset of both the promotion and introduce panels,
 * so the two slide together as one block.
 */
package app.dralebex;

import android.animation.ValueAnimator;

public class TranslateXListener implements ValueAnimator.AnimatorUpdateListener {

    public final DraleBexView view;

    public TranslateXListener(DraleBexView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.promotionLayout.setTranslationX(value);
        view.introduceLayout.setTranslationX(value);
    }
}
