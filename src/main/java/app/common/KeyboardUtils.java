package app.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

/**
 * Soft keyboard helpers: a window's visible part shrinks from below while the keyboard is open.
 */
public class KeyboardUtils {

    public interface OnKeyboardChangeListener {
        /** @param keyboardHeight the keyboard's height, 0 when it closed */
        void onKeyboardChange(int keyboardHeight);
    }

    /** Where the window's visible part ends, from the top of the screen. */
    public static int getVisibleHeight(Context context, Window window) {
        // Returns the bottom edge, not the height. The frame's top can sit below the status bar,
        // and the keyboard only moves the bottom.
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.bottom;
    }
}
