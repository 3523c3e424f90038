package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice-ad module's open screens (each {@code app.base.BaseActivity} while it lives); finishing
 * the flow finishes all of them, so the user is back where the module was started.
 */
public class FlowFinisher {
    /**
     * Each added screen is held until removed, so every add needs its matching remove.
     */
    private final List<Activity> screens = new ArrayList<>();

    public void add(Activity activity) {
        screens.add(activity);
    }

    public void remove(Activity activity) {
        screens.remove(activity);
    }

    public void finish() {
        // Iterates a copy, so a screen removing itself during the loop cannot disturb iteration.
        for (Activity activity : new ArrayList<>(screens)) {
            activity.finish();
        }
    }

    // 单例
    public static class Holder {
        public static final FlowFinisher INSTANCE = new FlowFinisher();
    }
}
