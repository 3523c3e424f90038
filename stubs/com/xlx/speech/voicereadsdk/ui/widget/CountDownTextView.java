// Stand-in for the voice-ad SDK's countdown text: a(seconds, format) shows the seconds left once a
// second (format "%ds" when none is given) and tells its listener when they are up.
package com.xlx.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {
    public interface OnCountDownListener {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private OnCountDownListener listener;
    private String format;
    private int leftSeconds;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void a(int seconds, String format) {
        this.format = format == null ? "%ds" : format;
        leftSeconds = seconds;
        setVisibility(VISIBLE);
        setText(String.format(this.format, leftSeconds));
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    private void tick() {
        leftSeconds--;
        setText(String.format(format, leftSeconds));
        if (leftSeconds > 0) {
            handler.postDelayed(tick, 1000);
        } else if (listener != null) {
            listener.onFinish();
        }
    }
}
