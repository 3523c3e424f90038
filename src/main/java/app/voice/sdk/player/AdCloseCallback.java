package app.voice.sdk.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import lib.app.core.common.util.Logger;

/**
 * The voice-ad pages' audio and countdown player. play(url) plays a sound (a slogan, a tip);
 * start(adId) counts down the ad's close wait, countDownSeconds, one second at a time. Its listener
 * hears the start and the end (with the seconds left); pause and resume hold both.
 */
public class AdCloseCallback {
    public int countDownSeconds = 5;
    public String adId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private CountDownListener listener;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int leftSeconds;
    private boolean counting;

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts the count from countDownSeconds. onStart is heard at once, and the first tick a
     * second later.
     */
    public void start(String adId) {
        this.adId = adId;
        leftSeconds = countDownSeconds;
        counting = true;
        if (listener != null) {
            listener.onStart();
        }
        handler.postDelayed(tick, 1000);
    }

    /**
     * Each run takes one second off. With countDownSeconds 5, onFinish(0) comes about 5 s after
     * start; with 0 or less it comes at the first tick.
     */
    private void tick() {
        leftSeconds--;
        if (leftSeconds > 0) {
            handler.postDelayed(tick, 1000);
        } else {
            counting = false;
            if (listener != null) {
                listener.onFinish(0);
            }
        }
    }

    /**
     * Any earlier sound is released first, so only one player is live at a time.
     */
    public void play(String url) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            if (listener != null) {
                listener.onStart();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> onPlayEnd());
        // A sound that cannot be played ends at once, so the page goes on without it.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onPlayEnd();
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.info("AdCloseCallback", "cannot play " + url + ": " + e);
            // Posted rather than called, so the listener hears the end after play returns.
            handler.post(this::onPlayEnd);
        }
    }

    private void onPlayEnd() {
        releasePlayer();
        if (listener != null) {
            listener.onFinish(0);
        }
    }

    /** The sound's length in milliseconds once it is ready, else 0. */
    public long getDuration() {
        // prepared is true only while mediaPlayer is set, because releasePlayer clears both.
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void pause() {
        // The pending tick is dropped, so resume waits a full second again.
        handler.removeCallbacks(tick);
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (counting) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        counting = false;
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared so getDuration, pause and resume leave a released player alone.
        prepared = false;
    }
}
