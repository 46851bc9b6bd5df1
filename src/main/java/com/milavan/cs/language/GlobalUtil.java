/*
 * Holds two process-wide defaults in static fields and forwards language registration to
 * LanguageUtil's static maps. The default language only takes effect in
 * LanguageUtil.getCurrentLanguage once that code is registered, so registerLanguage must run
 * first.
 */
package com.milavan.cs.language;

import java.util.Locale;

/**
 * @describe 可以外部设置全局参数的类
 */
public class GlobalUtil {

    //设置默认使用的语言
    private static String defaultLanguge;

    //设置默认使用的mtop instance
    private static String defaultMtopInstanceId;

    /**
     * 获取默认语言
     */
    public static String getDefaultLanguage() {
        return defaultLanguge;
    }

    public static String getDefaultMtopInstanceId() {
        return defaultMtopInstanceId;
    }

    /**
     * 注册语言
     *
     * @param language 当前绑定的语言
     * @param locale   当前语言绑定的Locale实例
     */
    public static void registerLanguage(String language, Locale locale, int stringNameRes) {
        // Registering the same code again replaces both its locale and its name resource.
        LanguageUtil.setLocaleByLanguage(language, locale);
        LanguageUtil.setStringNameByLanguage(language, stringNameRes);
    }

    /**
     * 设置默认语言
     *
     * @param defaultLanguge 当前要设置的语言（必须是registerlanguage注册过的值）
     */
    public static void setDefaultLanguge(String defaultLanguge) {
        GlobalUtil.defaultLanguge = defaultLanguge;
    }

    public static void setDefaultMtopInstanceId(String defaultInstanceId) {
        GlobalUtil.defaultMtopInstanceId = defaultInstanceId;
    }

}
