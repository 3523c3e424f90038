package app.voice.sdk.player;

import c.c.a.a.k2;

/**
 * Turns the video engine's events into a {@link CountDownListener}'s: ready starts, the end
 * finishes, an error is a failed result, and the first frame is passed on.
 */
public class ListenerWrapper implements k2.Listener {
    public final CountDownListener listener;

    public ListenerWrapper(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == k2.STATE_READY) {
            listener.onStart();
        } else if (state == k2.STATE_ENDED) {
            // Reaching the end reports 0 seconds left.
            listener.onFinish(0);
        }
    }

    @Override
    public void onPlayerError(Exception error) {
        // Every engine error becomes status 1, and the error itself is not passed on.
        listener.onResult(1);
    }

    @Override
    public void onRenderedFirstFrame() {
        listener.onFirstFrame();
    }
}
