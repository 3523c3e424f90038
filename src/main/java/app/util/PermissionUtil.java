package app.util;

import android.content.pm.PackageManager;

import lib.app.core.App;

/**
 * Whether the app holds a permission.
 */
public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        // Only checks the current grant; it never asks the user.
        return App.instance.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
