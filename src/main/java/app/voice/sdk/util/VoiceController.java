package app.voice.sdk.util;

import android.widget.ImageView;

/**
 * Shows the reading's state on the voice button as its image level: 0 ready, 2 too short a voice,
 * 3 no voice, 4 read wrong.
 */
public class VoiceController {
    public final ImageView view;
    public int state;

    public VoiceController(ImageView view) {
        this.view = view;
    }

    /**
     * The level picks which image the button's drawable shows, and state keeps the last level set.
     */
    public void setState(int state) {
        this.state = state;
        view.setImageLevel(state);
    }

    public void reset() {
        // Level 0 is the ready image.
        setState(0);
    }
}
