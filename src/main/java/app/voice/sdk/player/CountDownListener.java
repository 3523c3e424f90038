package app.voice.sdk.player;

/**
 * Hears a countdown or a playback (audio or video): its start, its end with the seconds left, a
 * load result (non-zero is a failure) and the first video frame. Each hearer overrides what it
 * needs.
 */
public interface CountDownListener {
    default void onStart() {
    }

    /**
     * The players shown here always pass 0 seconds left.
     */
    default void onFinish(int leftSeconds) {
    }

    /**
     * 0 means success; any other value is a failure.
     */
    default void onResult(int status) {
    }

    default void onFirstFrame() {
    }
}
