package com.android.zhongzhi.util;

import android.content.Context;

/**
 * String settings of the app screens (e.g. the last account typed), kept in the "app_settings"
 * SharedPreferences file.
 */
public class PreferencesUtil {

    private static final String FILE_NAME = "app_settings";

    public static void setStringByName(Context context, String name, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(name, value).apply();
    }

    public static String getStringByName(Context context, String name, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(name, defValue);
    }
}
