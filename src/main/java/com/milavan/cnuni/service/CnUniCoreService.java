/*
 * Static entry points that set up the app's shared services. init stores the Application in
 * ContextUtil, sets up Debuggable and records the current process name. Every other method reads
 * ContextUtil, so init must run first. initWindVane also uses the recorded process name as the
 * file authority. initCNLoginSDK passes login setup to CNUniLoginService and initMone configures
 * MoneSdk. initWindVane configures and starts WindVane, registers the bridge and embed-view
 * components and the offline-package manager, and adds a ZCache debug plugin in debug builds.
 */
package com.milavan.cnuni.service;

import android.app.Application;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.UCHASettings;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.extra.config.TBConfigManager;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.file.WVFileUtils;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.util.EnvUtil;

import com.milavan.cnuni.adapter.def.WVComponentRegister;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.tools.Debuggable;
import com.milavan.cnuni.basic.CNUniBasicInfo;
import com.milavan.cnuni.basic.utils.AppUtils;
import com.milavan.cnuni.basic.utils.ContextUtil;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.callback.ILoginInitCallback;
import com.milavan.cnuni.service.mone.CnUniBaseMoneDataProvider;
import com.milavan.cnuni.service.mone.CnUniMoneLogProvider;
import com.milavan.wenger_base.network.IWengerMtopProvider;
import com.taobao.zcache.api.ZCacheDev;

import app.util.MoneConfig;
import app.util.MoneSdk;

public class CnUniCoreService {
    private static final String TAG = "CnUniCoreService";


    public static void init(Application application) {
        // An already stored context is kept, so calling this again with another Application does
        // not replace it.
        if (!ContextUtil.isInit()) {
            ContextUtil.setContext(application);
        }
        Debuggable.init(ContextUtil.getContext());
        // The process name is looked up by this process's pid and stored for initWindVane to read
        // later.
        CNUniBasicInfo.setAppProcess(AppUtils.getProcessName(ContextUtil.getContext(), android.os.Process.myPid()));
    }


    public static void initCNLoginSDK(ILoginDataProvider loginDataProvider, ILoginInitCallback initCallback) {
        CNUniLoginService.initLoginSdk(ContextUtil.getApplication(), loginDataProvider, initCallback);
    }

    public static void initCnUniExtJsBridge() {
        WVComponentRegister.registerBridgeComponents(ContextUtil.getContext());
        WVComponentRegister.registerEmbedViewComponents(ContextUtil.getContext());
    }

    public static void initMone(CnUniBaseMoneDataProvider moneDataProvider, IWengerMtopProvider mtopProvider, int bizType) {
        // Without a data provider, Mone is left uninitialized and only an error is logged.
        // mtopProvider is passed through without a null check.
        if (moneDataProvider == null) {
            CLog.e(TAG, "Mone init error. moneDataProvider is null");
            return;
        }
        try {
            MoneConfig moneConfig = MoneConfig.create();
            moneConfig.setLogProvider(new CnUniMoneLogProvider());
            moneConfig.setDataProvider(moneDataProvider);
            moneConfig.setMtopProvider(mtopProvider);
            moneConfig.setBizType(bizType);
            MoneSdk.init(ContextUtil.getApplication(), moneConfig);
        } catch (Throwable e) {
            CLog.e(TAG, "Mone init error. " + e.getMessage(), e);
        }
    }

    public static void initWindVane(EnvEnum env, String[] ucsdkappkeySec, String appTag) {
        // WindVane logging is switched on regardless of the environment passed in.
        WindVaneSDK.openLog(true);
        WindVaneSDK.setEnvMode(env);
        //设置UCPlayer
        WVCommonConfig.commonConfig.useUCPlayer = true;
        //WindVane SDK初始化
        WVAppParams wvAppParams = new WVAppParams();

        // The key is chosen by the environment's key and serves both as the WindVane appKey and as
        // the UC appSecret below.
        String securityAppKey = AppUtils.getSecurityAppKey(ContextUtil.getApplication(), env.getKey());
        String appVersion = AppUtils.getAppVerName(ContextUtil.getContext());
        wvAppParams.ttid = AppUtils.getTTID(ContextUtil.getContext());
        wvAppParams.appKey = securityAppKey;
        wvAppParams.appTag = appTag;
        wvAppParams.appVersion = appVersion;
        //UC资源加载配置
        final UCHASettings ucHASettings = new UCHASettings();
        ucHASettings.appid = AppUtils.getAppName();
        ucHASettings.appSecret = securityAppKey;
        ucHASettings.debug = EnvUtil.isAppDebug();
        wvAppParams.ucHASettings = ucHASettings;// uc资源加载配置
        wvAppParams.ucsdkappkeySec = ucsdkappkeySec;

        // A failed SDK init is only printed, and the remaining setup steps below still run.
        try {
            WindVaneSDK.init(ContextUtil.getContext(), wvAppParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This reads the process name recorded by init, so init must have run before this method.
        String authorityString = CNUniBasicInfo.getAppProcess();
        CLog.i(TAG, "AuthorityString:" + authorityString);
        WVFileUtils.setAuthority(authorityString);
        /**
         * 初始化WindVane及WebView
         */
        WVAPI.setup();


        //注册内置插件
        initCnUniExtJsBridge();

        //设置全局配置
        GlobalConfig.context = ContextUtil.getApplication();
        GlobalConfig.zType = "3";
        /**
         * ***************************** 【移动离线包】 *****************************
         * 初始化离线包所需的：AppConfig, AppConfig设置，PackageAppManager初始化
         */
        // 初始化 AppConfig
        WVPackageAppConfig packageAppConfig = new WVPackageAppConfig();
        // AppConfig 注册自动检查模块
        WVPackageAppService.registerWvPackageAppConfig(packageAppConfig);
        // 初始化PackageAppManager
        WVPackageAppManager.getInstance().init(ContextUtil.getContext(), true);

        // 初始化TBJsApi
        TBJsApiManager.initJsApi();

        //初始化TBConfigManager
        TBConfigManager.getInstance().init(ContextUtil.getContext());

        // 如果是debug版运行，注册ZCache调试插件
        if (Debuggable.isDebug()) {
            // The ZCache debugging plugin is registered only when Debuggable reports a debug
            // build.
            WVPluginManager.registerPlugin("ZCacheDev", ZCacheDev.class);
        }
    }

}
