package app.util;

import java.text.DecimalFormat;

/**
 * Reward amounts as shown: at most two decimals, none when whole (5, 0.5, 1.25).
 */
public class NumberFormatUtil {
    /**
     * Rounds half-even, so 0.125 gives "0.12". The separator follows the default locale.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    public static String format(float value) {
        return decimalFormat.format(value);
    }
}
