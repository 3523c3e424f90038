package app.task.core.event;

/** The feed was scrolled: the reward ball comes to the top. */
public class ScrollEvent {
}
