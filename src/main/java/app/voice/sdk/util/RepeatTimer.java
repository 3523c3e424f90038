package app.voice.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread at once and then once every period, until stopped or started
 * with another task.
 */
public class RepeatTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long periodMs;
    private Runnable tick;

    public RepeatTimer(long periodMs) {
        this.periodMs = periodMs;
    }

    public void start(Runnable task) {
        stop();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                // The task may have stopped the timer.
                if (tick == this) {
                    handler.postDelayed(this, periodMs);
                }
            }
        };
        handler.post(tick);
    }

    public void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
