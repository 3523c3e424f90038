package app.task.core.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.task.core.event.AppBackEvent;

/**
 * Knows the app's open pages: tells when the app goes to the background or comes back
 * (AppBackEvent), and closes them all when the user confirms leaving (show).
 */
public class PopupManager implements Application.ActivityLifecycleCallbacks {
    private static PopupManager instance;

    private final List<Activity> activities = new ArrayList<>();
    /**
     * Activities started and not yet stopped; 0 means the app is in the background.
     */
    private int started;

    /** Made as the app starts; it follows the app's pages from then on. */
    public static void install(Application app) {
        instance = new PopupManager();
        app.registerActivityLifecycleCallbacks(instance);
    }

    public static PopupManager getInstance() {
        return instance;
    }

    /** The exit panel's confirm: the app closes. */
    public void show() {
        // A copy is walked, so removals in onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 posts, and not while an activity is being recreated for a
        // configuration change.
        if (started++ == 0 && !activity.isChangingConfigurations()) {
            EventBus.getDefault().post(new AppBackEvent(false));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the step to 0 posts; a stop during a configuration change is not reported as going
        // to the background.
        if (--started == 0 && !activity.isChangingConfigurations()) {
            EventBus.getDefault().post(new AppBackEvent(true));
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
