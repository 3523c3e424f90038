/*
 * Runnable queued after a wobble ends; running it starts the next wobble on the same view and
 * handle.
 */
package app.animation;

public class WobbleRestarter implements Runnable {

    public final WobbleListener listener;

    public WobbleRestarter(WobbleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ViewAnimations.playWobble(listener.view, listener.handle);
    }
}
