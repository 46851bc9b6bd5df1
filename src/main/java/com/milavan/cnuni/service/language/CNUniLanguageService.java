/*
 * Keeps the supported languages of one channel, parsed from an XML resource, in a map keyed by
 * language name, and stores the user's chosen name in shared preferences. init runs
 * initLanguageConfig once to fill the map, the channel model and the default language.
 * getCurrentLanguage, getLocaleByLanguage and setCurrentLanguage all read that map, so they miss
 * until init has succeeded. refreshLanguageConfig reads the stored choice, applies its locale to
 * the context and the application context, builds a configuration context on API 24 and above, and
 * passes the locale on to the login service.
 */
package com.milavan.cnuni.service.language;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.tools.ResourceUtils;
import com.milavan.cnuni.service.language.model.CNUniChannelModel;
import com.milavan.cnuni.service.language.model.CNUniLanguageModel;
import com.milavan.cnuni.service.language.model.LanguageConfigXMLParser;
import com.milavan.cnuni.service.language.utils.CountryEnum;
import com.milavan.cnuni.service.language.utils.LanguageUtils;
import com.milavan.cnuni.service.login.CNUniLoginService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Deprecated
public class CNUniLanguageService implements ICNUniLanguageService {

    private static final String TAG = "CNUniLanguageService";

    /**
     * Keyed by each model's name. Only initLanguageConfig fills it, and it clears the map first.
     * The map also serves as that method's lock object.
     */
    private HashMap<String, CNUniLanguageModel> mLanguageMap = new HashMap<>();//国际化配置
    /**
     * Last parsed model with isDefault set. initLanguageConfig never resets it, so a later parse
     * with no default keeps the earlier value.
     */
    private CNUniLanguageModel defaultLanguage;// 默认国家和语言
    private CNUniChannelModel mCurrentChannel;// 当前国家和语言配置
    /**
     * Only stored here; CNUniLanguageUI reads it after a selection.
     */
    private OnLanguageChangeListener mGlobalLanguageChangeListener;
    /**
     * Set by init and used by isCurrentInRTLLanguage and cnLoginSwitchUILanguage; null before
     * init.
     */
    private Application mApplication;
    /**
     * Set before parsing, so a failed parse still leaves it true and later init calls return
     * without retrying.
     */
    public boolean isInit = false;

    /**
     * 拉丁美洲西班牙语使用的地区代码
     */
    private static final String COUNTRY_CODE_MX_LA = "419";

    private boolean isContainsKeyLanguage(String languageCode) {
        return mLanguageMap.containsKey(languageCode);
    }

    /**
     * Writes the locale into the context's Configuration and applies it with updateConfiguration,
     * then repeats for the application context. The recursion ends once the context is its own
     * application context. An empty name becomes "en", and a name missing from the map gives a
     * null locale.
     */
    private void updateAppLanguage(Context context, String language){
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale currentLocale = getLocaleByLanguage(TextUtils.isEmpty(language) ? "en" : language);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
            configuration.setLocales(new LocaleList(currentLocale));
        } else {
            configuration.setLocale(currentLocale);
        }
        // Layout direction follows the locale, so right-to-left languages mirror the layout.
        configuration.setLayoutDirection(currentLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        if(context.getApplicationContext() != null
                && context.getApplicationContext() != context)
            updateAppLanguage(context.getApplicationContext(), language);
    }

    @Override
    public void cnLoginSwitchUILanguage(final Locale locale) {
        // getCnLoginLocale remaps Spanish for the LA country before the locale is handed over.
        Locale newLocal = getCnLoginLocale(locale);
        CLog.i(TAG, "cnLoginSwitchUILanguage. locale=" + locale + ", newLocal=" + newLocal);
        CNUniLoginService.switchUILanguage(newLocal, mApplication);
    }

    /**
     * 以新的语言配置创建Context
     * @param context
     * @param newLanguageCode
     * @return
     */
    public Context createNewLanguageContext(Context context, String newLanguageCode) {
        Configuration configuration = context.getResources().getConfiguration();
        String newUseLanguage = TextUtils.isEmpty(newLanguageCode) ? "en" : newLanguageCode;
        Locale locale = getLocaleByLanguage(newUseLanguage);
        CLog.i(TAG, "createNewLanguageContext. locale=" + locale);
        //targetSDKVersion >= 24, 可以使用多语言列表
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
        }else{
            configuration.setLocale(locale);
        }
        CLog.i(TAG, "createNewLanguageContext. localeInConfig=" + configuration.locale);
        // The returned context reads its resources through this configuration; callers have to use
        // it in place of the one they passed in.
        Context newLanguageContext = context.createConfigurationContext(configuration);

        // Also pushes the locale into the new context's resources and the application context
        // through updateAppLanguage.
        updateAppLanguage(newLanguageContext, newLanguageCode);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            CLog.i(TAG, "createNewLanguageContext. localeInNewContext=" + newLanguageContext.getResources().getConfiguration().getLocales());
        } else {
            CLog.i(TAG, "createNewLanguageContext. localeInNewContext=" + newLanguageContext.getResources().getConfiguration().locale);
        }
        return newLanguageContext;
    }

    /**
     * 修正cnlogin传递的locale
     *
     * @param locale
     * @return
     */
    public Locale getCnLoginLocale(Locale locale) {
        // Example: Locale("es","LA") becomes Locale("es","419"), while Locale("es","MX") and
        // Locale("en","LA") keep their country. The language is always kept.
        String country = locale.getCountry();
        //单独强制处理国家的问题，防止cnlogin方言功能异常问题。
        if (TextUtils.equals(locale.getCountry(), CountryEnum.LA.name())
                && TextUtils.equals(locale.getLanguage(), "es")) {
            country = COUNTRY_CODE_MX_LA;
        }
        return new Locale(locale.getLanguage(), country);
    }

    @Override
    public CNUniChannelModel getCurrentChannel() {
        return mCurrentChannel;
    }

    @Override
    public CNUniLanguageModel getCurrentLanguage(Context context) {
        // Uses the XML default's name when one exists, otherwise the system default language, as
        // the value when nothing is stored yet.
        String countryLanguageCode = defaultLanguage != null ? defaultLanguage.name : Locale.getDefault().getLanguage();
        String language = CNUniLanguageStorage
                .getSp(context).getString(CNUniLanguageStorage.KEY_LANGUAGE, countryLanguageCode);

        // Example: a stored "fr" that is not in the map is replaced by the default name if that is
        // in the map, else by "en", and the replacement is written back. If "en" is also missing,
        // get returns null and the result falls back to defaultLanguage, which may itself be null.
        if(!isContainsKeyLanguage(language)){ //如果存储的语言不在当前版本支持的语言中，改为默认语言，没有默认语言则改为英语
            language = defaultLanguage != null && isContainsKeyLanguage(defaultLanguage.name)
                    ? defaultLanguage.name : "en";
            CNUniLanguageStorage
                    .getSp(context).edit().putString(CNUniLanguageStorage.KEY_LANGUAGE, language).apply();
        }

        CNUniLanguageModel model = mLanguageMap.get(language);
        if(model == null){
            model = defaultLanguage;
        }
        return model;
    }

    public CNUniLanguageModel getDefaultLanguage() {
        return defaultLanguage;
    }

    @Override
    public OnLanguageChangeListener getGlobalLanguageChangeListener() {
        return mGlobalLanguageChangeListener;
    }

    @Override
    public List<String> getLanguageCountryList() {
        // Follows HashMap iteration order, not XML order, and repeats a country when several
        // languages share it.
        List<String> countryList = new ArrayList<>();
        for (Map.Entry<String, CNUniLanguageModel> entry : mLanguageMap.entrySet()) {
            CNUniLanguageModel model = entry.getValue();
            String countryName = model.country;
            countryList.add(countryName);
        }
        return countryList;
    }

    @Override
    public Locale getLocaleByLanguage(String language) {
        Locale locale = null;
        if (isContainsKeyLanguage(language)) {
            CNUniLanguageModel model = mLanguageMap.get(language);
            if (null != model) {
                locale = model.locale;
            }
        }
        return locale;
    }

    @Override
    public String getStringNameByLanguage(Context context, String language) {
        // Returns null for an empty or unknown name, and also when the string resource lookup
        // throws.
        if (TextUtils.isEmpty(language) || mLanguageMap.get(language) == null) {
            return null;
        }
        String name = null;
        try {
            int resId = LanguageUtils.getResourceId(context, mLanguageMap.get(language).stringResKey, "string");
            name = context.getString(resId);
        } catch (Exception e) {
            CLog.e(TAG, "getStringNameByLanguage. language=" + language + ",e=" + e);
        }
        return name;
    }

    @Override
    public List<CNUniLanguageModel> getSupportedLanguageModels() {
        // Order comes from the HashMap. CNUniLanguageUI indexes into the list it gets from one
        // call, so the order only has to stay the same within that call.
        List<CNUniLanguageModel> modelList = new ArrayList<>();
        for (Map.Entry<String, CNUniLanguageModel> entry : mLanguageMap.entrySet()) {
            CNUniLanguageModel model = entry.getValue();
            modelList.add(model);
        }
        return modelList;
    }

    @Override
    public List<String> getSupportedLanguages() {
        List<String> languages = new ArrayList<>();
        for (Map.Entry<String, CNUniLanguageModel> entry : mLanguageMap.entrySet()) {
            languages.add(entry.getKey());
        }
        return languages;
    }

    @Override
    public void hideLanguageListView() {//隐藏语言切换选项
        CNUniLanguageUI.hideLanguageActionSheet();
    }

    @Override
    public void init(Application application, String channel, int languageConfigFile) {
        CLog.i(TAG, "初始化语言配置" +
                ".isInit=" + isInit + " channelId=" + channel + ",languageConfigFile=" + languageConfigFile);
        if (isInit) {
            return;
        }
        isInit = true;
        this.mApplication = application;
        initLanguageConfig(application, channel, languageConfigFile);
    }

    public boolean initLanguageConfig(Context context, String channelName, int languageResId) {
        // Locks on the map object, which this class never reassigns, so concurrent re-parses do
        // not interleave their clear and put calls.
        synchronized (mLanguageMap) {
            long startTime = System.currentTimeMillis();
            if (context == null) {
                CLog.e(TAG, "The context is null.");
                return false;
            }
            // Cleared before parsing, so any failure below leaves the map empty and every lookup
            // misses.
            mLanguageMap.clear();

            try {
                // 获取XMLpull解析器
                LanguageConfigXMLParser xmlParser = new LanguageConfigXMLParser();
                XmlResourceParser parser = context.getResources().getXml(languageResId);
                // Overwritten on every run, including with null when the channel is not found.
                mCurrentChannel = xmlParser.parseLanguageConfigInfo(parser, channelName);
                List<CNUniLanguageModel> languageModels = mCurrentChannel == null ? null : mCurrentChannel.languageList;

                if (languageModels == null || languageModels.size() == 0) {
                    CLog.e(TAG, "The languageList is null.");
                    return false;
                }
                for (CNUniLanguageModel model : languageModels) {
                    CLog.i(TAG, "注册的语言：" + model.toString());
                    // A duplicate name replaces the earlier entry. If several models are marked
                    // default, the last one wins.
                    mLanguageMap.put(model.name, model);
                    if (model.isDefault) {
                        defaultLanguage = model;
                    }
                }

                CLog.i(TAG, "Map size:" + mLanguageMap.size()
                        + "  默认语言：" + defaultLanguage + ", 当前渠道：" + mCurrentChannel.toString());
                return true;
            } catch (Exception e) {
                CLog.e(TAG, "initLanguageConfig. e=" + e);
                return false;
            } finally {
                // Covers every exit from the try block; the null-context return happens before
                // startTime's block is entered.
                long endTime = System.currentTimeMillis();
                CLog.i(TAG, "运行时间:" + (endTime - startTime));
            }
        }
    }

    @Override
    public boolean isCurrentInRTLLanguage() {
        try {
            // A null model, or any other exception, is caught and reported as not right-to-left.
            CNUniLanguageModel current = getCurrentLanguage(mApplication);
            CLog.i(TAG, "isRTL. languageModel=" + current);
            return current.isRTL;
        } catch (Exception e) {
            CLog.e(TAG, "isRTL. e=" + e);
            return false;
        }
    }

    @Override
    public Context refreshLanguageConfig(Context context) {
        // Order matters: the stored language is applied to the existing resources first, and on
        // API 24 and above the context is replaced. Below API 24 the same context is returned. The
        // locale is then handed to ResourceUtils and the login UI.
        CNUniLanguageModel languageModel = getCurrentLanguage(context);
        if (languageModel == null) {
            CLog.w(TAG, "refreshLanguage. languageModel is null");
            return context;
        }
        updateAppLanguage(context, languageModel.name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = createNewLanguageContext(context, languageModel.name);
        }
        Locale locale = languageModel.locale;
        ResourceUtils.updateLocale(locale);
        // Logs the locale the returned context actually reports, for comparison with the model's
        // locale.
        Locale newLocale = context.getResources().getConfiguration().locale;
        CLog.i(TAG, "refreshLanguage. locale=" + locale + ",newLocale=" + newLocale);
        //更换cnlogin的语言。
        cnLoginSwitchUILanguage(locale);
        return context;
    }

    @Override
    public boolean setCurrentLanguage(Context context, String language) {
        // Only persists the name, and only when it is in the map; nothing is applied until
        // refreshLanguageConfig runs.
        if (isContainsKeyLanguage(language)) {
            CLog.i(TAG, "setCurrentLanguage. language=" + language);
            CNUniLanguageStorage.getSp(context).edit()
                    .putString(CNUniLanguageStorage.KEY_LANGUAGE, language).apply();
            return true;
        } else {
            CLog.w(TAG, "setCurrentLanguage. language=" + language + " is not in languageHashMap");
            return false;
        }
    }

    @Override
    public boolean setCurrentLanguage(Context context, CNUniLanguageModel languageModel) {
        // languageModel must be non-null. Only its name is checked, so any model whose name is in
        // the map is accepted.
        String language = languageModel.name;
        boolean inLanguageList = isContainsKeyLanguage(language);
        if (inLanguageList) {
            CLog.i(TAG, "setCurrentLanguage. language=" + languageModel);
            CNUniLanguageStorage.getSp(context).edit()
                    .putString(CNUniLanguageStorage.KEY_LANGUAGE, language).apply();
            return true;
        } else {
            CLog.w(TAG, "setCurrentLanguage. language=" + language + " is not in languageHashMap");
            return false;
        }
    }

    @Override
    public void setGlobalLanguageChangeListener(OnLanguageChangeListener globalLanguageChangeListener) {
        mGlobalLanguageChangeListener = globalLanguageChangeListener;
    }

    @Override
    public void showLanguageListView(Activity activity, OnLanguageChangeListener listener) {
        CNUniLanguageUI.showLanguageActionSheet(activity, listener);
    }
}
