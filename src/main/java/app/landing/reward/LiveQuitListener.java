package app.landing.reward;

import app.api.Analytics;
import app.dialog.ErrorDialog;
import app.util.FlowFinisher;

/**
 * Handles the error dialog's button on the live video screen: dismisses the dialog, logs
 * "live_quit_click", then ends the whole reward flow through the shared FlowFinisher.
 */
public class LiveQuitListener implements ErrorDialog.Callback {
    public final LiveVideoActivity host;

    public LiveQuitListener(LiveVideoActivity liveVideoActivity) {
        this.host = liveVideoActivity;
    }

    @Override
    public void onClick(ErrorDialog dialog) {
        dialog.dismiss();
        Analytics.track("live_quit_click");
        FlowFinisher.Holder.INSTANCE.finish();
    }
}
