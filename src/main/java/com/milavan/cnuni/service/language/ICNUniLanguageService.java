/*
 * Contract for the language service: loading the channel's language configuration, looking up
 * supported languages and their locales, persisting the chosen language, refreshing a context,
 * showing the picker, and change listeners.
 */
package com.milavan.cnuni.service.language;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.milavan.cnuni.service.language.model.CNUniChannelModel;
import com.milavan.cnuni.service.language.model.CNUniLanguageModel;

import java.util.List;
import java.util.Locale;

@Deprecated
public interface ICNUniLanguageService {

    /**
     * CNLogin切换到指定语言
     * @param locale
     */
    void cnLoginSwitchUILanguage(final Locale locale);
    /**
     * 获取语言配置
     * @return
     */
    CNUniChannelModel getCurrentChannel();

    /**
     * 获取当前语言
     * @return 语言配置
     */
    CNUniLanguageModel getCurrentLanguage(Context context);

    /**
     * 获取全局语言切换监听器，用于在语言切换的时候重新加载webview
     * @return 语言切换的监听器
     */
    OnLanguageChangeListener getGlobalLanguageChangeListener();

    /**
     * 获取国家(地区)列表
     * @return 国家列表
     */
    List<String> getLanguageCountryList();

    /**
     * In the shown implementation, returns null for a name that is not supported.
     */
    Locale getLocaleByLanguage(String language);

    /**
     * Returns the display name from the language's string resource, or null when the name is
     * empty, unsupported or cannot be resolved.
     */
    String getStringNameByLanguage(Context context, String language);

    /**
     * 获取支持语言Model列表
     * @return 支持语言列表
     */
    List<CNUniLanguageModel> getSupportedLanguageModels();

    /**
     * 获取支持语言列表
     * @return 支持语言列表
     */
    List<String> getSupportedLanguages();

    /**
     * Dismisses the picker opened by showLanguageListView.
     */
    void hideLanguageListView();

    /**
     * 初始化语言配置,读取语言配置文件
     * @param application 应用
     * @param channel
     * @param languageConfigFile
     */
    void init(final Application application, final String channel, final int languageConfigFile);

    /**
     * 当前是否是从右向左的语言
     * @return
     */
    boolean isCurrentInRTLLanguage();

    /**
     * 刷新当前的语言配置
     */
    Context refreshLanguageConfig(Context context);

    /**
     * Returns false for an unsupported name; on success it only persists the choice.
     */
    boolean setCurrentLanguage(Context context, String language);

    boolean setCurrentLanguage(Context context, CNUniLanguageModel model);

    void setGlobalLanguageChangeListener(OnLanguageChangeListener globalLanguageChangeListener);

    void showLanguageListView(Activity activity, OnLanguageChangeListener listener);

    /**
     * Receives the model the user picked in the language sheet.
     */
    interface OnLanguageChangeListener {
        void onLanguageChange(CNUniLanguageModel languageModel);
    }
}
