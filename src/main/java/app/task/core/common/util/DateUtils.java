package app.task.core.common.util;

import android.content.Context;

import java.util.Calendar;

import lib.app.core.App;

/**
 * The day the daily tip was last shown (year * 1000 + day of the year), kept in the app's settings.
 */
public class DateUtils {
    private static final String PREFS = "date";

    public static int getSavedDay() {
        // 0 means no day was saved yet.
        return App.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("saved_day", 0);
    }

    public static void saveDay() {
        Calendar today = Calendar.getInstance();
        App.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("saved_day", today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR)).apply();
    }
}
