/*
 * Converts dp to pixels by display density, rounded: 10dp at density 2.75 gives 28.
 */
package lib.app.core.common.util;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
