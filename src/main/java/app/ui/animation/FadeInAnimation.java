/*
 * Fades one view from transparent to opaque over 500 ms as a ViewAnimationStep; showView makes the
 * view visible, and createAnimator supplies the fade wrapped in an AnimatorSet.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.page.ViewAnimationStep;

public class FadeInAnimation extends ViewAnimationStep {

    public View view;

    public FadeInAnimation(View view) {
       this.view = view;
    }

    @Override
    public Animator createAnimator() {
        // Starting from alpha 0 resets the view, so it fades in even if it was already opaque.
        ObjectAnimator fadeShow = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeShow.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeShow);
        return animatorSet;
    }

    @Override
    public void showView() {
        view.setVisibility(View.VISIBLE);
    }
}
