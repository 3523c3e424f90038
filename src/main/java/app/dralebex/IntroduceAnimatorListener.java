package app.dralebex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * As the small introduce card starts to grow, hides the name and description lines it replaces;
 * closing the card brings them back.
 */
public class IntroduceAnimatorListener extends AnimatorListenerAdapter {

    public final DraleBexView view;

    public IntroduceAnimatorListener(DraleBexView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Hidden at the start, not the end, so the lines never show through the growing card.
        view.goodsNameText.setVisibility(View.GONE);
        view.goodsDescText.setVisibility(View.GONE);
    }
}
