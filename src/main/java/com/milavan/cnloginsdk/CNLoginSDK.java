package com.milavan.cnloginsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.utils.AppKeyUtil;
import com.milavan.cnloginsdk.wvplugin.CnMemberLoginPlugin;
import com.milavan.cnloginsdk.wvplugin.CnMemberSdkPlugin;
import com.milavan.cnloginsdk.wvplugin.CnTaoBaoBindPlugin;
import com.milavan.cnloginsdk.wvplugin.MtopCallerPlugin;

import java.util.Locale;

import tb.AppRuntimeConfig;
import tb.ExtendedAppProvider;

/**
 * Sets the login SDK up: app key indexes, environment, login page style and appearance, language,
 * then {@link #initSDK} starts it (see {@link CNSDKConfig#init}).
 */
public class CNLoginSDK {

    private static volatile CNLoginSDK instance;

    private Context context;
    private int onlineIndex;
    private int prepareIndex = 1;
    private int dailyIndex = 2;

    private CNLoginSDK() {
    }

    /** The SDK, set up for the application of the context. */
    public static CNLoginSDK getInstance(Context context) {
        if (instance == null) {
            synchronized (CNLoginSDK.class) {
                if (instance == null) {
                    instance = new CNLoginSDK();
                }
            }
        }
        if (context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    /** Loads the session that an earlier run kept. */
    public static void loadInfo(Context context) {
        CNSessionManager.getInstance().load(context);
    }

    public void setAppKeyIndex(int onlineIndex, int prepareIndex, int dailyIndex) {
        this.onlineIndex = onlineIndex;
        this.prepareIndex = prepareIndex;
        this.dailyIndex = dailyIndex;
        CNSDKConfig.setAppKeyIndexes(onlineIndex, prepareIndex, dailyIndex);
    }

    public void turnOnLog() {
        CNSDKConfig.enableMtopLog(context);
    }

    public void setEnvironment(CNEvnEnum env) {
        CNSDKConfig.setEnvType(env);
    }

    public void setCnLoginStyle(CNLoginSytle style) {
        CNSDKConfig.setExternalProvider(style);
    }

    public void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        CNSDKConfig.setAppearanceExtensions(extensions);
    }

    public void setUILanguage(Locale locale) {
        if (locale == null) {
            return;
        }
        CNSDKConfig.setLanguage(locale.getLanguage());
        CNSDKConfig.setLocale(locale);
    }

    /**
     * Starts the SDK with the provider's settings and the app key of the current environment (see
     * {@link AppKeyUtil}): answers are delivered on the main thread, the
     * session of an earlier run is loaded, and the sign-in broadcasts are followed.
     */
    public void initSDK(String ttid, String appVersion, ExtendedAppProvider provider) {
        int index = CNSDKConfig.getEnvType() == CNEvnEnum.PREPARE ? prepareIndex
                : CNSDKConfig.getEnvType() == CNEvnEnum.DAILY ? dailyIndex : onlineIndex;
        if (provider != null) {
            provider.setContext(context);
            DataProviderFactory.setDataProvider(provider);
        }
        String key = AppKeyUtil.getAppKeyByIndex(context, index);
        AppRuntimeConfig.setBizAppVersion(appVersion);
        CNSDKConfig.setMainHandler(new Handler(Looper.getMainLooper()));
        CNSessionManager.getInstance().setContext(context);
        CNSDKConfig.init(context, key, ttid, provider);
        CNSDKConfig.registerLoginReceiver(context);
        // the SDK's pages call these bridges; "CnMemberSdk" is the name the login module's bridge of the same actions has
        WVPluginManager.registerPlugin("CnMemberSdk", CnMemberSdkPlugin.class);
        WVPluginManager.registerPlugin("CnMemberLogin", CnMemberLoginPlugin.class);
        WVPluginManager.registerPlugin("MtopCaller", MtopCallerPlugin.class);
        WVPluginManager.registerPlugin("CnTaoBaoBind", CnTaoBaoBindPlugin.class);
    }
}
