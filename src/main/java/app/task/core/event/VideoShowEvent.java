package app.task.core.event;

/** The video feed is to show its reward. */
public class VideoShowEvent {
}
