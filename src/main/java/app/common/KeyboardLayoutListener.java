package app.common;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.Window;

import lib.app.core.common.util.DensityUtils;

/**
 * Watches the window's visible height on each layout and tells the listener when the keyboard opens
 * (its height) or closes (0).
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Context context;
    public final Window window;
    /**
     * A one-element array the caller also holds, so the last visible height lasts between layouts.
     */
    public final int[] visibleHeight;
    public final KeyboardUtils.OnKeyboardChangeListener listener;

    public KeyboardLayoutListener(Context context, Window window, int[] visibleHeight, KeyboardUtils.OnKeyboardChangeListener listener) {
        this.context = context;
        this.window = window;
        this.visibleHeight = visibleHeight;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        int height = KeyboardUtils.getVisibleHeight(context, window);
        // Only a change of the visible height is reported; layouts at the same height stay silent.
        if (height != visibleHeight[0]) {
            visibleHeight[0] = height;
            // Decor bottom minus visible bottom, e.g. 2340 - 1500 = 840 px. At density 3, 100 dp
            // is 300 px, so a 130 px navigation bar gives 0.
            int hidden = window.getDecorView().getBottom() - height;
            // Less than a keyboard is a system bar.
            listener.onKeyboardChange(hidden > DensityUtils.dpToPx(context, 100) ? hidden : 0);
        }
    }
}
