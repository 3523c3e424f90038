package app.util;

import android.os.Build;

import java.util.Locale;

/**
 * Which maker's phone this is, for the install steps that differ between makers.
 */
public class DeviceChecker {
    public static final String[] PRIMARY_TYPES = {"huawei", "honor"};
    public static final String[] SECONDARY_TYPES = {"xiaomi", "redmi"};
    public static final String[] OTHER_TYPES = {"oppo", "vivo"};
    private static final DeviceChecker INSTANCE = new DeviceChecker();

    /**
     * Read once at class load and lower-cased, like the type lists; for example, "ABC" becomes
     * "abc".
     */
    public final String deviceType = Build.MANUFACTURER.toLowerCase(Locale.ROOT);

    public static DeviceChecker getInstance() {
        return INSTANCE;
    }
}
