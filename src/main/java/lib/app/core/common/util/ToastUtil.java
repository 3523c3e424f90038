package lib.app.core.common.util;

import android.widget.Toast;

import lib.app.core.App;

/**
 * The one toast helper of the app and the voice-ad module.
 */
public class ToastUtil {

    public static void show(String message) {
        show(message, false);
    }

    public static void show(String message, boolean longDuration) {
        // App.instance makes this usable from any class, but only after Application.onCreate has
        // run.
        Toast.makeText(App.instance, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
