// Stand-in for the voice-ad SDK's hand that shows the user where to press; it shows no hand.
package com.xlx.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GestureGuideView extends View {
    public GestureGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startGuide(boolean loop, boolean showHand) {
    }

    public void stopGuide() {
    }
}
