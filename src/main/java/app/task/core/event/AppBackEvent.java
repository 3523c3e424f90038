package app.task.core.event;

/** The app went to the background, or came back to the front. */
public class AppBackEvent {
    private final boolean background;

    /**
     * true when going to the background, false when coming back.
     */
    public AppBackEvent(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}
