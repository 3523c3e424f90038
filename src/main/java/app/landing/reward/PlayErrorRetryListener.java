package app.landing.reward;

import app.dialog.ErrorDialog;

/**
 * Retry on the dialog shown when the live stream failed to play: the stream is played again.
 */
public class PlayErrorRetryListener implements ErrorDialog.Callback {
    public final LiveVideoActivity host;

    public PlayErrorRetryListener(LiveVideoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(ErrorDialog dialog) {
        // This dismisses the clicked dialog itself, then starts the stream again through onReady.
        dialog.dismiss();
        host.onReady();
    }
}
