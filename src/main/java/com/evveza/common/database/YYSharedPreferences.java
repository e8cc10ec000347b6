/*
 * Stores and reads string values by key in one private preferences file that every caller shares.
 * Writes use apply, so they return before the value reaches disk, while later reads in the process
 * already see it.
 */
package com.evveza.common.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one private SharedPreferences file.
 */
public class YYSharedPreferences {

    private static final String NAME = "yy_shared_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setSPDataValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getSPDataValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
