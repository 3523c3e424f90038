// Stand-in for the Baidu content SDK's page (a news or video detail opened from its feed), over
// which the host floats its reward ball: an empty page whose content root is a RelativeLayout.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class AppActivity extends Activity {
    private static AppActivity current;

    /** The SDK's page in front, or null. */
    public static Activity getActivity() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new RelativeLayout(this));
        current = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
