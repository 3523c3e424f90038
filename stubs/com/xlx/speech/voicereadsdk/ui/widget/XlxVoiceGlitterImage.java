// Stand-in for the voice-ad SDK's glittering arrow: it pulses while it is on screen, until its
// glitterAnimator is cancelled.
package com.xlx.speech.voicereadsdk.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XlxVoiceGlitterImage extends ImageView {
    public ValueAnimator glitterAnimator;

    public XlxVoiceGlitterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        glitterAnimator = ValueAnimator.ofFloat(1f, 1.15f, 1f);
        glitterAnimator.setDuration(1000);
        glitterAnimator.setRepeatCount(ValueAnimator.INFINITE);
        glitterAnimator.addUpdateListener(animation -> {
            setScaleX((float) animation.getAnimatedValue());
            setScaleY((float) animation.getAnimatedValue());
        });
        glitterAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (glitterAnimator != null) {
            glitterAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
