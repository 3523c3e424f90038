/*
 * A ResultReceiver for InputMethodManager's request to show the keyboard. When the result says the
 * keyboard is hidden, it forces the keyboard open with toggleSoftInput. The Handler passed in
 * decides which thread onReceiveResult runs on.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * Hears how a request to show the keyboard ended; when the keyboard stayed hidden it is toggled
 * open.
 */
public class SoftInputResultReceiver extends ResultReceiver {
    public final Context context;

    public SoftInputResultReceiver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Only the two hidden results act; a shown keyboard is left alone, since toggling it would
        // close it.
        if (resultCode == InputMethodManager.RESULT_HIDDEN || resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }
}
