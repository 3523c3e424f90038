// Stand-in for the voice-ad SDK's reward token: it flies from one view to another, then tells its
// listener.
package com.xlx.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class XlxVoiceRewardView extends TextView {
    public Animator flyAnimator;
    private Animator.AnimatorListener listener;

    public XlxVoiceRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    public void playFlyAnimation(View from, View to) {
        int[] self = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        getLocationInWindow(self);
        from.getLocationInWindow(start);
        to.getLocationInWindow(end);
        AnimatorSet fly = new AnimatorSet();
        fly.playTogether(ObjectAnimator.ofFloat(this, "translationX", start[0] - self[0], end[0] - self[0]),
                ObjectAnimator.ofFloat(this, "translationY", start[1] - self[1], end[1] - self[1]));
        fly.setDuration(600);
        fly.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        flyAnimator = fly;
        setVisibility(VISIBLE);
        fly.start();
    }
}
