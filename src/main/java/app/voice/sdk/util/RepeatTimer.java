package app.voice.sdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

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

    /**
     * Any earlier task is dropped first, so only one runs. The first run is posted to the main
     * thread, not run in the caller.
     */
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

    /** Shows the seconds left, once a second from seconds down to 1, then stops and runs done. */
    public void countDown(int seconds, IntConsumer show, Runnable done) {
        // Kept in an array so the task can count it down.
        int[] left = {seconds};
        start(() -> {
            if (left[0] <= 0) {
                // Stopped first, so the tick is not posted again and done may start a new task.
                stop();
                done.run();
            } else {
                show.accept(left[0]--);
            }
        });
    }

    public void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
