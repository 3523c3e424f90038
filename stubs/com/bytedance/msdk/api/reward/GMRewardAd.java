// Stand-in for the GroMore ad SDK's reward video ad. It serves no ad until a test's or the start's
// own call to provide(ecpm) gives it one; a load then takes that ad, and show plays it on the main
// thread: shown, then closed when its PLAY_MS of video have run, its ecpm readable in between.
package com.bytedance.msdk.api.reward;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.ArrayDeque;
import java.util.Deque;

public class GMRewardAd {
    public interface LoadListener {
        void onRewardVideoLoad();

        void onRewardVideoLoadFail(int code, String message);
    }

    public interface Listener {
        void onRewardedAdShow();

        void onRewardedAdClosed();
    }

    /** How long a reward video plays before it closes. */
    public static final long PLAY_MS = 30_000;
    private static final Deque<String> provided = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String ecpm;

    /** Gives the next load an ad shown at this ecpm. */
    public static synchronized void provide(String ecpm) {
        provided.add(ecpm);
    }

    private static synchronized String take() {
        return provided.poll();
    }

    public void loadAd(LoadListener listener) {
        handler.post(() -> {
            ecpm = take();
            if (ecpm == null) {
                listener.onRewardVideoLoadFail(20005, "no ad");
            } else {
                listener.onRewardVideoLoad();
            }
        });
    }

    public boolean isReady() {
        return ecpm != null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm == null ? null : new GMAdEcpmInfo(ecpm);
    }

    public void showRewardAd(Listener listener) {
        handler.post(listener::onRewardedAdShow);
        handler.postDelayed(() -> {
            listener.onRewardedAdClosed();
            ecpm = null;
        }, PLAY_MS);
    }
}
