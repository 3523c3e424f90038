/*
 * Reacts to screen on and off broadcasts for an ExperienceAdActivity, but only while the
 * advertised app is installed. Screen on with experienceState at 2 or more calls
 * showRewardNotification, which starts the experience on the server again and reschedules the
 * reminder. Screen off drops a pending auto start; during an active experience, state 3, it also
 * clears the reminder.
 */
package app.landing.reward;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.api.AdApiClient;
import app.net.DefaultApiCallback;
import app.net.RequestParams;

import java.util.HashMap;

public class ScreenStateReceiver extends BroadcastReceiver {
    public final ExperienceAdActivity experienceActivity;

    public ScreenStateReceiver(ExperienceAdActivity experienceAdActivity) {
        this.experienceActivity = experienceAdActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.experienceActivity.downloadManager.isInstalled()) {
            if (TextUtils.equals(intent.getAction(), "android.intent.action.SCREEN_ON") && this.experienceActivity.experienceState >= 2) {
                this.experienceActivity.showRewardNotification();
                return;
            }
            if (TextUtils.equals(intent.getAction(), "android.intent.action.SCREEN_OFF")) {
                this.experienceActivity.cancelDelayedTask();
                if (this.experienceActivity.experienceState == 3) {
                    this.experienceActivity.cancelNotification();
                    // Screen turned off during the experience: tell the server to pause it.
                    AdApiClient adApiClient = AdApiClient.Holder.INSTANCE;
                    String tagId = this.experienceActivity.adData.getTagId();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("tagId", tagId);
                    adApiClient.service.pauseExperience(RequestParams.create(hashMap)).enqueue(new DefaultApiCallback<>());
                    // Going back to 2 lets the next screen-on event restart the experience.
                    this.experienceActivity.experienceState = 2;
                }
            }
        }
    }
}
