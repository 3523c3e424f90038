// Stand-in for the status bar helper library: lets the page draw under a transparent status bar.
package c.e.a.j;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class g_2 {
    public static void f(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
