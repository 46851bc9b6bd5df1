/*
 * Lazily created process-wide singleton that passes every language operation to an ILanguage
 * provider that ARouter injects. Only isRTL adds its own logic, on top of getCurrentAppLanguage.
 */
package com.milavan.ap.core.util;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.language.ILanguage;

import java.util.List;
import java.util.Locale;

public class LanguageUtils {
    private static final String TAG = "LanguageUtils";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile LanguageUtils instance;

    @Autowired(name = "/ap_feature_common/language")
    public ILanguage iLanguage;

    private LanguageUtils() {
        // Fills iLanguage through the generated syringe, so iLanguage is set before getInstance
        // returns the object.
        ARouter.getInstance().inject(this);
    }

    public static LanguageUtils getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (LanguageUtils.class) {
                if (instance == null) {
                    instance = new LanguageUtils();
                }
            }
        }
        return instance;
    }

    public void addLanguages(Locale locale, int resId) {
        iLanguage.addLanguages(locale, resId);
    }

    public Locale findSupportedLanguage(String language) {
        return iLanguage.findSupportedLanguage(language);
    }

    public Locale getCurrentAppLanguage() {
        return iLanguage.getCurrentAppLanguage();
    }

    public int getLanguageNameRId(Locale locale) {
        return iLanguage.getLanguageNameRId(locale);
    }

    public List<Locale> getSupportedLanguages() {
        return iLanguage.getSupportedLanguages();
    }

    public void setAppLanguage(Locale locale) {
        iLanguage.setAppLanguage(locale);
    }

    public boolean isRTL() {
        Locale locale = getCurrentAppLanguage();
        // False for a null locale. Language codes are compared ignoring case. Locale can report
        // Hebrew as either "he" or "iw", so both are listed.
        return locale != null && ("ar".equalsIgnoreCase(locale.getLanguage()) ||
                "he".equalsIgnoreCase(locale.getLanguage()) ||
                "ps".equalsIgnoreCase(locale.getLanguage()) ||
                "ur".equalsIgnoreCase(locale.getLanguage()) ||
                "fa".equalsIgnoreCase(locale.getLanguage()) ||
                "ku".equalsIgnoreCase(locale.getLanguage()) ||
                "iw".equalsIgnoreCase(locale.getLanguage()));
    }
}
