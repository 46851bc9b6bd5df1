/*
 * Exposes language features under an ARouter route by forwarding every ILanguage call except init
 * to the LanguageManager singleton, which holds all state. Because init does nothing, the manager
 * is created on the first forwarded call.
 */
package com.milavan.ap.feature.impl.language;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.intf.language.ILanguage;

import java.util.List;
import java.util.Locale;

@Route(path = "/ap_feature_common/language")
public class Language implements ILanguage {
    @Override
    public void init(Context context) {
    }

    @Override
    public void addLanguages(Locale locale, int resId) {
        LanguageManager.getInstance().addLanguages(locale, resId);
    }

    @Override
    public Locale findSupportedLanguage(String languageTag) {
        return LanguageManager.getInstance().findSupportedLanguage(languageTag);
    }

    @Override
    public Locale getCurrentAppLanguage() {
        return LanguageManager.getInstance().getCurrentAppLanguage();
    }

    @Override
    public int getLanguageNameRId(Locale locale) {
        return LanguageManager.getInstance().getLanguageNameRId(locale);
    }

    @Override
    public List<Locale> getSupportedLanguages() {
        // This is the manager's own list, not a copy.
        return LanguageManager.getInstance().getSupportedLanguages();
    }

    @Override
    public void setAppLanguage(Locale locale) {
        LanguageManager.getInstance().setAppLanguage(locale);
    }
}
