package app.page;

/**
 * What a voice ad's steps learned on the way, read by the later steps: whether the user skipped
 * (userClickSkip, videoSkipped) and whether the web page is shown inside the screen (showWebUi).
 */
public class AdConfig {
    /**
     * Written by earlier steps and read by later ones through the controller.
     */
    public boolean userClickSkip;
    public boolean showWebUi;
    public boolean videoSkipped;
}
