package app.task.core.event;

/** The video feed's reward ad closed; carries its ecpm, empty when none. */
public class VideoEvent {
    private final String ecpm;

    /**
     * ecpm stays a string; an empty one means the ad gave none.
     */
    public VideoEvent(String ecpm) {
        this.ecpm = ecpm;
    }
}
