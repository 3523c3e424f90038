package app.task.core.event;

/** The video feed's reward was tapped: the reward dialog opens over the main screen. */
public class VideoRewardEvent {
}
