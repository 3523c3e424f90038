package app.task.core.event;

/** Shows the reward ball of a type (1 and 2 over the feed's page, 3 over the main screen), or hides it. */
public class PointEvent {
    private final boolean show;
    private final int type;
    private final String fragTag;

    /**
     * show false hides the ball; type takes the values listed in the class comment.
     */
    public PointEvent(boolean show, int type, String fragTag) {
        this.show = show;
        this.type = type;
        this.fragTag = fragTag;
    }

    public boolean isShow() {
        return show;
    }

    public int getType() {
        return type;
    }

    public String getFragTag() {
        return fragTag;
    }
}
