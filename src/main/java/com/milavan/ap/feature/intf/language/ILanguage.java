/*
 * Provider contract for app language: set and read the current locale, register locales with name
 * resource ids, and look them up by tag.
 */
package com.milavan.ap.feature.intf.language;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;
import java.util.Locale;

public interface ILanguage extends IProvider {

    void setAppLanguage(Locale locale);

    Locale getCurrentAppLanguage();

    List<Locale> getSupportedLanguages();

    void addLanguages(Locale locale, int nameId);

    int getLanguageNameRId(Locale locale);

    Locale findSupportedLanguage(String supportedLanguageTag);
}
