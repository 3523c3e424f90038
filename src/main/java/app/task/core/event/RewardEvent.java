package app.task.core.event;

/** A feed's reading reward was earned: the reward ball folds up, or the video feed shows its reward. */
public class RewardEvent {
}
