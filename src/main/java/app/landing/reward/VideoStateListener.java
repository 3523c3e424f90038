package app.landing.reward;

import android.view.View;

import c.c.a.a.k2;

/**
 * Hears the live stream's player: the buffering view hides once it plays; a stream that ends or
 * fails is played again, unless the last poll found the network down, when the error dialog asks.
 */
public class VideoStateListener implements k2.Listener {
    public final LiveVideoActivity host;

    public VideoStateListener(LiveVideoActivity host) {
        this.host = host;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // The buffering view goes only on READY; other states leave it as it is.
        if (state == k2.STATE_READY) {
            host.bufferingLayout.setVisibility(View.GONE);
        } else if (state == k2.STATE_ENDED) {
            // An ended live stream is started again rather than left finished.
            host.onReady();
        }
    }

    @Override
    public void onPlayerError(Exception error) {
        host.bufferingLayout.setVisibility(View.VISIBLE);
        // When the last poll allowed it, play again at once; otherwise the user decides.
        if (host.pollAllowed) {
            host.onReady();
        } else {
            LiveVideoActivity.showErrorDialog(host);
        }
    }
}
