package app.util;

import android.content.Context;

/**
 * The host app's name as the launcher shows it, for texts that send the user back to it.
 */
public class AppNameUtil {

    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when there is no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
