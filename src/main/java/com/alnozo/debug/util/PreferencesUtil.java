package com.alnozo.debug.util;

import android.content.Context;

/**
 * String settings of the debug tools and the app's server addresses, kept in the
 * "debug_tools" SharedPreferences file.
 */
public class PreferencesUtil {

    private static final String FILE_NAME = "debug_tools";

    public static void setStringByName(Context context, String name, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(name, value).apply();
    }

    public static String getStringByName(Context context, String name, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(name, defValue);
    }
}
