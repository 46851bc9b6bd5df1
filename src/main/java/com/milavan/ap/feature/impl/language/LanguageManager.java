/*
 * Holds the registered app languages and the user's chosen one. addLanguages fills a list plus a
 * map from Locale.toString() to a name resource id. The choice is persisted in ICache as that same
 * string and resolved back only against registered locales, so languages must be added before
 * lookups succeed.
 */
package com.milavan.ap.feature.impl.language;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.runtime.MilavanRuntime;
import com.hjq.language.MultiLanguages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class LanguageManager {
    private static final String TAG = "LanguageManager";
    private static final String NAME_SPACE = "LOCALE_NAME_SPACE";
    private static final String KEY_CURRENT_LOCALE = "KEY_CURRENT_LOCALE";
    private static volatile LanguageManager instance;
    private final List<Locale> supportedLanguages = new ArrayList<>();
    private final Map<String, Integer> languageNameResources = new HashMap<>();
    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    private LanguageManager() {
        // Fills iCache before any method that reads or writes the cache can run.
        ARouter.getInstance().inject(this);
    }

    public static LanguageManager getInstance() {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is deduplicated: adding the same locale twice lists it twice, while the map keeps
     * the later resource id.
     */
    public void addLanguages(Locale locale, int resId) {
        supportedLanguages.add(locale);
        languageNameResources.put(locale.toString(), resId);
    }

    public Locale findSupportedLanguage(String localeId) {
        if (TextUtils.isEmpty(localeId) || CollectionUtils.isEmpty(supportedLanguages)) {
            return null;
        }
        for (Locale locale : supportedLanguages) {
            // The match is exact on the toString form: a registered Locale("en", "US") gives
            // "en_US", so "en" or "en-US" would not match.
            if (localeId.equals(locale.toString())) {
                return locale;
            }
        }
        return null;
    }

    public Locale getCurrentAppLanguage() {
        // "" is the fallback when nothing has been saved; findSupportedLanguage turns it into
        // null.
        Object cachedLanguage = iCache.get(NAME_SPACE, KEY_CURRENT_LOCALE, "");
        Locale currentLocale = findSupportedLanguage(cachedLanguage.toString());
        new StringBuilder().append("getCurrentAppLanguage : currentLocale : ").append((currentLocale != null) ? currentLocale.getLanguage() : "null");
        return currentLocale;
    }

    public int getLanguageNameRId(Locale locale) {
        Integer resId = languageNameResources.get(locale.toString());
        // Returns -1 for an unregistered locale. A null locale throws when toString is called.
        return (resId == null) ? -1 : resId;
    }

    public List<Locale> getSupportedLanguages() {
        return supportedLanguages;
    }

    public void setAppLanguage(Locale locale) {
        if (locale != null) {
            // The locale is stored as its toString value so getCurrentAppLanguage can match it
            // later; a null locale changes nothing.
            iCache.save(NAME_SPACE, KEY_CURRENT_LOCALE, locale.toString());
            MultiLanguages.setAppLanguage(MilavanRuntime.getInstance().getApplication(), locale);
            new StringBuilder().append("setAppLanguage:").append(locale.getLanguage());
        }
        new StringBuilder().append("setAppLanguage : locale : ").append((locale != null) ? locale.getLanguage() : "null");
    }
}
