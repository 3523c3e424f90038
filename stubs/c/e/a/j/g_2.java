// Stand-in for the obfuscated status-bar helper: lets the page draw under a transparent status bar
// (the page's title bar is then padded below it by AdBaseActivity.setTitleBar).
package c.e.a.j;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class g_2 {
    public static void f(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
