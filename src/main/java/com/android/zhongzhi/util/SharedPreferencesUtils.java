package com.android.zhongzhi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.zhongzhi.MyApplication;

/**
 * App-wide values (saved account, flags) in the "share_data" SharedPreferences file, reached
 * through the application context.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    /** Saves a boolean as a boolean and anything else as its text; null removes the key. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** The stored value of any type as text, or null. */
    public static String get(String key) {
        Object value = prefs().getAll().get(key);
        return value == null ? null : value.toString();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }
}
