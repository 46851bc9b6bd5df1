/*
 * Stand-in for the MultiLanguages library (in-app language switching): keeps the chosen app locale
 * in shared preferences and hands out contexts whose configuration uses it.
 */
package com.hjq.language;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class MultiLanguages {

    private static final String PREFS = "multi_languages";
    private static final String KEY_LANGUAGE = "app_language";

    private static Application sApplication;

    private static Locale sDefaultLocale;

    private MultiLanguages() {
    }

    public static void init(Application application) {
        sApplication = application;
        apply(application.getResources(), getAppLanguage(application));
    }

    /** Used while the user has chosen no language. */
    public static void setDefaultLanguage(Locale locale) {
        sDefaultLocale = locale;
    }

    /** The context with the app's language applied. */
    public static Context attach(Context context) {
        if (context == null) {
            return null;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getAppLanguage(context));
        return context.createConfigurationContext(config);
    }

    public static Locale getAppLanguage(Context context) {
        String tag = prefs(context).getString(KEY_LANGUAGE, null);
        if (tag != null && !tag.isEmpty()) {
            return Locale.forLanguageTag(tag);
        }
        return sDefaultLocale != null ? sDefaultLocale : Locale.getDefault();
    }

    /** @return whether the language changed */
    public static boolean setAppLanguage(Context context, Locale locale) {
        boolean changed = !locale.equals(getAppLanguage(context));
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
        Context app = sApplication != null ? sApplication : context.getApplicationContext();
        if (app != null) {
            apply(app.getResources(), locale);
        }
        return changed;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
