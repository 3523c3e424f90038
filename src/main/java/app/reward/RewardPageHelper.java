package app.reward;

import android.app.Activity;

import app.api.Analytics;

import java.util.Collections;

/**
 * Tells the ad server that a reward page of the voice ad is on screen.
 */
public class RewardPageHelper {

    public static void onAdPageShown(Activity page) {
        // Only the screen's simple class name is sent, not its package.
        Analytics.track("reward_page_show", Collections.singletonMap("page", page.getClass().getSimpleName()));
    }
}
