package app.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that hears one click of a quick series: clicks within 500 ms of the last heard
 * one are dropped.
 */
public abstract class ClickListener implements View.OnClickListener {
    /**
     * Starts at -500 so the very first click is always heard.
     */
    private long lastClickTime = -500;

    public abstract void onSingleClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // A dropped click leaves lastClickTime unchanged.
        if (now - lastClickTime >= 500) {
            lastClickTime = now;
            onSingleClick(view);
        }
    }
}
