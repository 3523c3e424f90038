// Stand-in for the voice-ad SDK's text that is lit up letter by letter as it is read:
// startAnimation(onEnd) takes eachTextTime ms per letter, then calls onEnd.
package com.xlx.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class XfermodeTextView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int eachTextTime = 200;

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEachTextTime(int eachTextTime) {
        this.eachTextTime = eachTextTime;
    }

    public void startAnimation(Runnable onEnd) {
        handler.postDelayed(onEnd, (long) eachTextTime * length());
    }
}
