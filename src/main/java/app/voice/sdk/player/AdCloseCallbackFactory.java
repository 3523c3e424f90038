package app.voice.sdk.player;

/**
 * Gives a page its own audio and countdown player.
 */
public class AdCloseCallbackFactory {

    /**
     * Returns a new player on every call, so no two pages share one.
     */
    public static AdCloseCallback obtain() {
        return new AdCloseCallback();
    }
}
