package app.base;

import android.app.Activity;
import android.os.Bundle;

import app.dialog.LoadingDialog;
import app.util.FlowFinisher;

/**
 * Base of the voice-ad module's screens: while open, each is part of the flow that
 * {@link FlowFinisher} finishes. It knows whether it is in front and holds its loading dialog.
 */
public class BaseActivity extends Activity {
    public LoadingDialog loadingDialog;
    public boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlowFinisher.Holder.INSTANCE.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        FlowFinisher.Holder.INSTANCE.remove(this);
        super.onDestroy();
    }
}
