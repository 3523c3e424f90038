package app.base;

import android.app.Activity;
import android.os.Bundle;

import app.dialog.LoadingDialog;
import app.util.FlowFinisher;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the voice-ad module's screens: while open, each is part of the flow that
 * {@link FlowFinisher} finishes. It knows whether it is in front and holds its loading dialog.
 */
public class BaseActivity extends Activity {
    /** Whether the screen is in front; what must wait for that goes in pendingActions. */
    public boolean resumed;
    /**
     * Actions queued while the screen is not in front. They run in order on the next onResume and
     * are then dropped.
     */
    public final List<Runnable> pendingActions = new ArrayList<>();
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the finisher only holds screens that still
        // exist.
        FlowFinisher.Holder.INSTANCE.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Loops over a copy, so an action may queue another without breaking the loop. That new
        // action is cleared with the rest, not run.
        for (Runnable action : new ArrayList<>(pendingActions)) {
            action.run();
        }
        pendingActions.clear();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so nothing during the pause sees the screen as in front.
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
