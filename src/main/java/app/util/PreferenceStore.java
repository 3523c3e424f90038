/*
 * Opens the private "voice_ad" preferences file through the app's instance, so callers need no
 * Context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import lib.app.core.App;

/**
 * The voice-ad module's stored settings.
 */
public class PreferenceStore {

    public static SharedPreferences getPreferences() {
        return App.instance.getSharedPreferences("voice_ad", Context.MODE_PRIVATE);
    }
}
