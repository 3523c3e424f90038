/*
 * Test helpers that poll a condition while draining the main looper, and that tap a view with a
 * touch down and up.
 */
package lib.app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

/** Waits up to five seconds for the backend's replies to reach the main thread; taps like a finger. */
public class Waits {
    /**
     * Polls every 10 ms for at most 5000 ms of real time, idling the main looper after each sleep
     * so replies posted from other threads run; the shadowed clock does not move by itself.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Both events share one timestamp at (1, 1) inside the view; View posts its click on the up
     * event, so the looper is idled to run it before returning.
     */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
