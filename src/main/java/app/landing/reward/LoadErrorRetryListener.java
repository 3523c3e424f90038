package app.landing.reward;

import app.dialog.ErrorDialog;

/**
 * Retry on the dialog shown when the live room's data failed to load: it loads it again.
 */
public class LoadErrorRetryListener implements ErrorDialog.Callback {
    public final LiveVideoActivity host;
    public final ErrorDialog dialog;

    public LoadErrorRetryListener(LiveVideoActivity host, ErrorDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(ErrorDialog clicked) {
        // The dialog dismissed is the one given at construction, not the clicked argument; then
        // the room's data loads again.
        dialog.dismiss();
        host.loadLiveInfo();
    }
}
