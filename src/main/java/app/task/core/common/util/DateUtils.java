package app.task.core.common.util;

import android.content.Context;

import java.util.Calendar;

import lib.app.core.App;

/**
 * The day of the month the daily tip was last shown, kept in the app's settings.
 */
public class DateUtils {
    private static final String PREFS = "date";

    public static int getSavedDay() {
        return App.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("saved_day", 0);
    }

    public static void saveDay() {
        App.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("saved_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).apply();
    }
}
