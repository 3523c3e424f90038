// Stand-in for the voice-ad SDK's bundled video engine (an obfuscated media player), with the members
// the module calls: C() plays, E0() prepares, F() stops, J0 removes a listener, Y0 sets the view,
// y0() is the duration. It decodes nothing: a media address plays only once a test's own call has
// served it (serve: its length and size); its position then runs with the clock and the end, an
// unknown address's error and the first frame reach the listeners.
package c.c.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class k2 {
    public static final int STATE_READY = 3, STATE_ENDED = 4;
    private static final Map<String, long[]> SERVED = new HashMap<>();

    public interface Listener {
        default void onPlaybackStateChanged(int state) {
        }

        default void onPlayerError(Exception error) {
        }

        default void onRenderedFirstFrame() {
        }

        default void onVideoSizeChanged(int width, int height) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable ended = this::onEnded;
    private String url;
    private long[] media;
    private long position;
    private long playingSince = -1;
    private float volume = 1f;
    private int repeatMode;

    /** A test's own call: what the address holds (milliseconds, pixels). */
    public static void serve(String url, long durationMs, int width, int height) {
        SERVED.put(url, new long[]{durationMs, width, height});
    }

    public void setMediaUrl(String url) {
        F();
        this.url = url;
        media = null;
        position = 0;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void J0(Listener listener) {
        listeners.remove(listener);
    }

    /** The surface to draw on: this engine decodes nothing, so it draws nothing there. */
    public void Y0(TextureView view) {
    }

    /** Prepares the media without playing it; with no address set there is nothing to prepare. */
    public boolean E0() {
        if (url == null) {
            return false;
        }
        if (media == null) {
            media = SERVED.get(url);
            if (media == null) {
                for (Listener l : listeners) {
                    l.onPlayerError(new IllegalStateException("cannot play " + url));
                }
                return false;
            }
            for (Listener l : listeners) {
                l.onVideoSizeChanged((int) media[1], (int) media[2]);
                l.onPlaybackStateChanged(STATE_READY);
                l.onRenderedFirstFrame();
            }
        }
        return true;
    }

    /** Plays from the current position. */
    public void C() {
        if (playingSince < 0 && E0()) {
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(ended, Math.max(0, media[0] - position));
        }
    }

    /** Pauses where it is. */
    public void pause() {
        position = getCurrentPosition();
        playingSince = -1;
        handler.removeCallbacks(ended);
    }

    /** Stops and rewinds. */
    public void F() {
        pause();
        position = 0;
    }

    private void onEnded() {
        playingSince = -1;
        position = media[0];
        if (repeatMode == 1) {
            position = 0;
            C();
            return;
        }
        for (Listener l : listeners) {
            l.onPlaybackStateChanged(STATE_ENDED);
        }
    }

    public long getCurrentPosition() {
        return playingSince < 0 ? position : Math.min(media[0], position + SystemClock.uptimeMillis() - playingSince);
    }

    public long getDuration() {
        return media == null ? -1 : media[0];
    }

    public long y0() {
        return getDuration();
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }
}
