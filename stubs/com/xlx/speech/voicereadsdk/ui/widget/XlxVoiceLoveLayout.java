// Stand-in for the voice-ad SDK's layout of floating hearts: it holds the heart images to pick from
// and makes the animation that floats a heart up from its bottom while it fades.
package com.xlx.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.xlx.speech.voicereadsdk.R;

import java.util.Random;

public class XlxVoiceLoveLayout extends RelativeLayout {
    public int[] drawableIds = {R.drawable.xlx_voice_love_red, R.drawable.xlx_voice_love_pink};
    public Random random = new Random();

    public XlxVoiceLoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Animator createFloatAnimator(View heart) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, -getHeight() * 0.8f),
                ObjectAnimator.ofFloat(heart, "translationX", 0, (random.nextFloat() - 0.5f) * getWidth()),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2000);
        return set;
    }
}
