package app.landing.reward;

import android.app.Notification;
import android.app.NotificationManager;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Reminds the user, once the experience time is up, to come back for the reward: the notification
 * and the same words as a toast.
 */
public class RewardNotificationTask implements Runnable {
    public final ExperienceAdActivity activity;
    public final Spanned text;
    public final NotificationManager notificationManager;
    public final Notification notification;

    public RewardNotificationTask(ExperienceAdActivity activity, Spanned text, NotificationManager notificationManager, Notification notification) {
        this.activity = activity;
        this.text = text;
        this.notificationManager = notificationManager;
        this.notification = notification;
    }

    @Override
    public void run() {
        // cancelNotification removes it by this id.
        notificationManager.notify(65532, notification);
        // The toast repeats the notification's words and shows over whatever screen is in front.
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
