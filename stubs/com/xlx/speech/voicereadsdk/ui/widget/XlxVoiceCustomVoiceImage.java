// Stand-in for the voice-ad SDK's voice button: a frame around its image layout; it does not animate.
package com.xlx.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XlxVoiceCustomVoiceImage extends FrameLayout {
    private final FrameLayout voiceImageLayout;

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        voiceImageLayout = new FrameLayout(context);
        addView(voiceImageLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public FrameLayout getVoiceImageLayout() {
        return voiceImageLayout;
    }

    public void startAnimation() {
    }

    public void stopAnimation() {
    }
}
