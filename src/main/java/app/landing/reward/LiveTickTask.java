package app.landing.reward;

/**
 * One tick of the live page: shows the next waiting comment and moves the reward countdown.
 */
public class LiveTickTask implements Runnable {
    public final LiveVideoActivity host;

    public LiveTickTask(LiveVideoActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The tick's work lives in the host; this only forwards one call.
        host.flushPendingComments();
    }
}
