package com.milavan.cs.language;

import android.content.Context;

import java.util.List;
import java.util.Locale;

public interface ILanguageService {

    /**
     * 获取当前语言的IP3
     *
     * @return IP3 like en fr
     */
    String getCurrentLanguage(Context context);

    /**
     * 获取所有注册的国家代码（带国家）
     *
     * @return like en_US fr_FR
     */
    List<String> getLanguageCountryList();

    /**
     * 获取所有的语言IP3(无国家)
     */
    List<String> getLanguagesList();

    /**
     * 根据IP3来获取（Locale
     *
     * @param IP3 like en fr
     */
    Locale getLocaleByLanguage(String IP3);

    /**
     * 根据IP3来获取当前语言的String资源
     */
    String getStringNameByLanguage(Context context, String language);

    /**
     * 将当前语言生效到此context中,同时返回新的context
     */
    Context refreshLanguage(Context baseContext);

    /**
     * With toNewContext false, the given context is updated and returned instead of a new one.
     */
    Context refreshLanguage(Context baseContext, boolean toNewContext);

    /**
     * Returns false and stores nothing when the language is not registered.
     */
    boolean setCurrentLanguage(Context context, String language);

}
