/*
 * Runnable queued after a shake run ends; running it starts the next run with the listener's
 * views, handle and offsets.
 */
package app.animation;

public class ShakeRestarter implements Runnable {

    public final ShakeListener listener;

    public ShakeRestarter(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ViewAnimations.playShakeSet(listener.translate, listener.rotate, listener.handle, listener.xRelative);
    }
}
