/*
 * Keeps the registry of supported languages in two static maps keyed by language code: one maps to
 * a Locale and the other to a name string resource, both filled through
 * GlobalUtil.registerLanguage. The current language lives in LanguageSp preferences and is only
 * accepted when registered. The other methods turn a code into a locale and apply it to a
 * context's configuration or to the login module's locale. The maps are plain HashMaps, so the
 * returned lists have no defined order.
 */
package com.milavan.cs.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cs.constant.CountryEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tb.ExtendedAppProvider;

public class LanguageUtil {

    private final static String TAG = "LanguageUtil";

    private final static HashMap<String, Locale> localeHashMap = new HashMap<>();

    private final static HashMap<String, Integer> languageNameResMap = new HashMap<>();

    /**
     * Numeric region code substituted for country LA when building the login locale.
     */
    private static final String COUNTRY_CODE_MX_LA = "419";


    public static void cnLoginSwitchUILanguage(Locale locale) {
        Locale newLocal = getCnLoginLocale(locale);
        CLog.i(TAG, "cnLoginSwitchUILanguage. locale=" + locale + ", newLocal=" + newLocal);
        ExtendedAppProvider.getInstance(CNUniApp.getInstance()).setCnLoginLocale(newLocal);
    }

    public static Context createNewLanguageContext(Context baseContext, String language) {
        Configuration originConfiguration = baseContext.getResources().getConfiguration();
        // An empty or null language falls back to "en" for the locale, and updateAppLanguage below
        // applies the same fallback to the original value.
        Locale locale = LanguageUtil.getLocaleByLanguage(TextUtils.isEmpty(language) ? "en" : language);

        CLog.i(TAG, "createNewLanguageContext. locale=" + locale);
        originConfiguration.setLocales(new LocaleList(locale));

        CLog.i(TAG, "createNewLanguageContext. localeInConfig=" + originConfiguration.locale);
        Context newContext = baseContext.createConfigurationContext(originConfiguration);

        // Also applies the locale to the new context's resources and, through recursion, to its
        // application context.
        updateAppLanguage(newContext, language);

        CLog.i(TAG, "createNewLanguageContext. localeInNewContext=" + newContext.getResources().getConfiguration().getLocales());
        return newContext;
    }

    public static Locale getCnLoginLocale(Locale locale) {
        String country = locale.getCountry();
        // The argument must be non-null. For example, es_LA becomes es_419, while any other
        // locale, such as en_LA or es_MX, comes back as a new Locale with the same language and
        // country.
        if (TextUtils.equals(locale.getCountry(), CountryEnum.LA.name())
                && TextUtils.equals(locale.getLanguage(), "es")) {
            //es_LA 映射为 CnLogin 使用的 419
            country = COUNTRY_CODE_MX_LA;
        }
        return new Locale(locale.getLanguage(), country);
    }

    public static String getCurrentLanguage(Context context) {
        // When nothing is stored yet, the device's default language, such as "de", is tried first.
        String currentLanguage = LanguageSp.getSp(context).getString(LanguageSp.KEY_LANGUAGE, Locale.getDefault().getLanguage());
        // An unregistered value is replaced and written back, so the next call reads a registered
        // code. With "de" stored and "es" registered as the default, this returns "es" and saves
        // it; without a usable default it saves "en".
        if (!isContainsKeyLanguage(currentLanguage)) {
            if (GlobalUtil.getDefaultLanguage() != null && isContainsKeyLanguage(GlobalUtil.getDefaultLanguage())) {
                currentLanguage = GlobalUtil.getDefaultLanguage();
            } else {
                currentLanguage = "en";
            }
            LanguageSp.getSp(context).edit().putString(LanguageSp.KEY_LANGUAGE, currentLanguage).apply();
        }
        return currentLanguage;
    }

    public static List<String> getLanguageCountryList() {
        List<String> languageCountryList = new ArrayList<>();
        for (Map.Entry<String, Locale> localeEntry : localeHashMap.entrySet()) {
            languageCountryList.add(localeEntry.getValue().toString());
        }
        return languageCountryList;
    }

    public static List<String> getLanguagesList() {
        List<String> languageList = new ArrayList<>();
        for (Map.Entry<String, Locale> localeEntry : localeHashMap.entrySet()) {
            languageList.add(localeEntry.getKey());
        }
        return languageList;
    }

    /**
     * Returns null for an unregistered code; the two-argument overload below supplies a fallback
     * instead.
     */
    public static Locale getLocaleByLanguage(String language) {
        return localeHashMap.get(language);
    }

    public static String getStringNameByLanguage(Context context, String language) {
        // Returns null when the code is empty or has no registered name resource.
        if (!TextUtils.isEmpty(language) && languageNameResMap.get(language) != null) {
            return context.getString(languageNameResMap.get(language));
        }
        return null;
    }

    public static boolean isContainsKeyLanguage(String language) {
        return localeHashMap.containsKey(language);
    }

    public static boolean setCurrentLanguage(Context context, String language) {
        // Only registered codes are saved, and the change is persisted with apply; this method
        // does not itself touch any Configuration.
        if (isContainsKeyLanguage(language)) {
            CLog.i(TAG, "setCurrentLanguage. language=" + language);

            LanguageSp.getSp(context).edit().putString(LanguageSp.KEY_LANGUAGE, language).apply();
            return true;
        } else {
            CLog.w(TAG, "setCurrentLanguage. language=" + language + " is not in languageHashMap");
            return false;
        }
    }

    public static void setLocaleByLanguage(String language, Locale locale) {
        localeHashMap.put(language, locale);
    }

    public static void setStringNameByLanguage(String language, int nameRes) {
        languageNameResMap.put(language, nameRes);
    }

    public static void updateAppLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale localeByLanguage = getLocaleByLanguage(TextUtils.isEmpty(language) ? "en" : language);
        configuration.setLocales(new LocaleList(localeByLanguage));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Recursion stops when the application context is null or is this same object, so a plain
        // context updates both its own resources and the application's.
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            updateAppLanguage(context.getApplicationContext(), language);
        }
    }

    public static Locale getLocaleByLanguage(String language, Locale locale) {
        Locale targetLocale = getLocaleByLanguage(language);
        return targetLocale != null ? targetLocale : locale;
    }
}
