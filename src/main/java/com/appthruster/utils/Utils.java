/*
 * Reads and writes single int or string values by key in the private preferences file, opening it
 * on each call rather than holding it. The methods ending in 1 only forward to the integer
 * versions, so both names read and write the same entries.
 */
package com.appthruster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored user settings, all in one private preferences file. Ints read 0 and strings read null
 * when never set.
 */
public class Utils {

    private static final String PREFS_NAME = "user_defaults";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getFromUserDefaults1(Context context, String key) {
        return getIntegerFromUserDefaults(context, key);
    }

    public static void saveToUserDefaults1(Context context, String key, int value) {
        saveIntegerToUserDefaults(context, key, value);
    }

    public static int getIntegerFromUserDefaults(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void saveIntegerToUserDefaults(Context context, String key, int value) {
        // commit() writes synchronously, so a read straight after sees the new value.
        preferences(context).edit().putInt(key, value).commit();
    }

    public static String getFromUserDefaults(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }
}
