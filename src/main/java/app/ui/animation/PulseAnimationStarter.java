/*
 * Runs after the bounce ends: it shows the owner's container, offset down by a dimension resource,
 * and fades it in over 500 ms. It then pulses each child in turn from scale 1 to 1.2 and back over
 * one second. The set replaces owner.bounceAnimator, so the owner's pause, resume and release
 * reach it.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.xlx.speech.voicereadsdk.R;

import java.util.ArrayList;

public class PulseAnimationStarter extends AnimatorListenerAdapter {
    public final BounceEntrance owner;

    public PulseAnimationStarter(BounceEntrance owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.container.setVisibility(View.VISIBLE);
        owner.container.setTranslationY(owner.activity.getResources().getDimension(R.dimen.xlx_voice_dp_105));
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(owner.container, "alpha", 0.0f, 1.0f);
        fadeIn.setDuration(500);
        animators.add(fadeIn);

        // playSequentially runs the pulses one after another after the fade; with 3 children the
        // whole set lasts 500 + 3 × 1000 = 3500 ms.
        for (int i = 0; i < owner.container.getChildCount(); ++i) {
            View scaledView = owner.container.getChildAt(i);
            ValueAnimator pulse = ValueAnimator.ofFloat(1.0F, 1.2F, 1.0F);
            pulse.setDuration(1000);
            pulse.addUpdateListener(new ScaleUpdateListener(owner, scaledView));
            animators.add(pulse);
        }

        set.playSequentially(animators);
        set.addListener(new PulseEndListener(owner));
        set.start();
        owner.bounceAnimator = set;

    }
}
