package app.task.core.event;

/** The main screen's tab changed from old to index. */
public class TabChangeEvent {
    private final int index;
    private final int old;

    /**
     * The new index comes first, then the old one.
     */
    public TabChangeEvent(int index, int old) {
        this.index = index;
        this.old = old;
    }
}
