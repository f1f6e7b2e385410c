package com.android.zhongzhi.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app language. MyApplication.setLanguage saves the language chosen in
 * MultiLanActivity ("language_choice" id: 0 system, 1 English, 2 Chinese) through setNewLocale;
 * setLocale applies the saved one to each new context.
 */
public class LocaleManager {

    private static final String PREFS_NAME = "language_choice";
    private static final String KEY_LANGUAGE = "language";

    /** Applies the saved language (the system one if none was saved) and returns the context to use. */
    public static Context setLocale(Context context) {
        String language = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
        return updateResources(context, language);
    }

    /** Saves the language code ("en", "zh", ...) and applies it. */
    public static Context setNewLocale(Context context, String language) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, language).apply();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = Locale.CHINESE.getLanguage().equals(language) ? Locale.SIMPLIFIED_CHINESE : new Locale(language);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        // Updated in place too, for callers that keep using the context they passed in.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
