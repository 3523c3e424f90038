package lib.app.core.common.util;

import android.provider.Settings;

import lib.app.core.App;

/**
 * Who the user is to the ad SDK: the device's Android id.
 */
public class UserUtil {

    public static String getUserId() {
        // The id is per device and, on newer Android, also per signing key and user; a factory
        // reset changes it.
        return Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
