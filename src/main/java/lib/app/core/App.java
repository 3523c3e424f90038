package lib.app.core;

import android.app.Application;

import app.task.core.manager.PopupManager;

/**
 * The app's Application: gives the core helpers (toasts, session) their context.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first, so anything started from install can already reach
        // App.instance.
        instance = this;
        PopupManager.install(this);
    }
}
