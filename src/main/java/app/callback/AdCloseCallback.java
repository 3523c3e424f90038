package app.callback;

import android.app.Activity;

/**
 * Told when the voice ad's flow closes on the given screen.
 */
public interface AdCloseCallback {
    /**
     * Given the screen the flow closed on, so the caller can act on that screen.
     */
    void onClose(Activity activity);
}
