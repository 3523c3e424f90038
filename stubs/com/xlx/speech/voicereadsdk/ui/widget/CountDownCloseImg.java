// Stand-in for the voice-ad SDK's close button with a countdown: it shows the seconds left, then a
// close mark, and only from then may the screen close (canClose).
package com.xlx.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.voice.sdk.util.RepeatTimer;

public class CountDownCloseImg extends TextView {
    public boolean canClose;
    private final RepeatTimer timer = new RepeatTimer(1000);

    public CountDownCloseImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down from seconds (shown with the text after them when showSeconds); the SDK's other option is not kept. */
    public void startCountDown(int seconds, boolean showSeconds, boolean unused, String text) {
        if (canClose) {
            return;
        }
        timer.countDown(seconds, left -> setText(showSeconds ? left + text : ""), () -> {
            canClose = true;
            setText("✕");
        });
    }
}
