package app.page;

/**
 * One step of a voice ad's page, run by an {@link AdPageController}: it starts with the controller
 * as its listener and tells it when it is done; pause, resume and release follow the screen.
 */
public interface AnimatedPage {

    /**
     * The step keeps the listener and calls onFinish once its work is done.
     */
    void start(AnimatedPageListener listener);

    void pause();

    void resume();

    void release();

    interface AnimatedPageListener {
        /** The step is done: the next one starts. */
        void onFinish();
    }
}
