/*
 * Sets up the WindVane hybrid web container and registers the JS bridge plugins that web pages can
 * call. The singleton's init runs a fixed sequence. It picks the plugin adapter factory, default
 * or caller-supplied, and hands it to BaseBridgeService. It then configures and starts the
 * WindVane SDK from MilavanRuntime values and registers the Mtop plugins, the debug-only ZCacheDev
 * plugin and the app's own Cn plugins. Last, it runs an optional caller callback. InitParam, built
 * through its self-typed builder, carries the two optional caller hooks that shape this sequence.
 */
package com.milavan.ap.core.jsbridge.service;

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

import androidx.annotation.NonNull;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.jsbridge.bridge.WVCnNavigation;
import com.milavan.ap.core.jsbridge.bridge.WvCnAi;
import com.milavan.ap.core.jsbridge.bridge.WvCnApi;
import com.milavan.ap.core.jsbridge.bridge.WvCnBle;
import com.milavan.ap.core.jsbridge.bridge.WvCnBleScale;
import com.milavan.ap.core.jsbridge.bridge.WvCnCache;
import com.milavan.ap.core.jsbridge.bridge.WvCnCalender;
import com.milavan.ap.core.jsbridge.bridge.WvCnCamera;
import com.milavan.ap.core.jsbridge.bridge.WvCnClipboard;
import com.milavan.ap.core.jsbridge.bridge.WvCnClog;
import com.milavan.ap.core.jsbridge.bridge.WvCnEventBroadcast;
import com.milavan.ap.core.jsbridge.bridge.WvCnFastKV;
import com.milavan.ap.core.jsbridge.bridge.WvCnFile;
import com.milavan.ap.core.jsbridge.bridge.WvCnHunter;
import com.milavan.ap.core.jsbridge.bridge.WvCnImage;
import com.milavan.ap.core.jsbridge.bridge.WvCnLdsLanguage;
import com.milavan.ap.core.jsbridge.bridge.WvCnLocation;
import com.milavan.ap.core.jsbridge.bridge.WvCnLogin;
import com.milavan.ap.core.jsbridge.bridge.WvCnMapNav;
import com.milavan.ap.core.jsbridge.bridge.WvCnMediaPlayer;
import com.milavan.ap.core.jsbridge.bridge.WvCnMtop;
import com.milavan.ap.core.jsbridge.bridge.WvCnOffline;
import com.milavan.ap.core.jsbridge.bridge.WvCnOrange;
import com.milavan.ap.core.jsbridge.bridge.WvCnPhone;
import com.milavan.ap.core.jsbridge.bridge.WvCnSignature;
import com.milavan.ap.core.jsbridge.bridge.WvCnStorage;
import com.milavan.ap.core.jsbridge.bridge.WvCnTime;
import com.milavan.ap.core.jsbridge.bridge.WvCnUpgrade;
import com.milavan.ap.core.jsbridge.bridge.WvCnUpload;
import com.milavan.ap.core.jsbridge.bridge.WvCnUserTrack;
import com.milavan.ap.jsbridge.base.bridge.BaseBridgeService;
import com.milavan.ap.jsbridge.base.bridge.model.WVApiPluginAdapterInitParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.WVApiPluginAdapter;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.ap.runtime.enums.AppEnvEnum;
import com.taobao.mtop.MtopWVPluginRegister;
import com.taobao.zcache.api.ZCacheDev;

import java.util.function.Function;

public class ApJsBridgeService {

    private static final String TAG = "ApJsBridgeService";

    public static final ApJsBridgeService INSTANCE = new ApJsBridgeService();

    public static ApJsBridgeService getInstance() {
        return INSTANCE;
    }

    /**
     * Only delegates to initWindVane, which reads initParam's fields directly, so a null initParam
     * fails with a NullPointerException before anything is set up.
     */
    public void init(@NonNull InitParam initParam) {
        initWindVane(initParam);
    }

    public void initWindVane(InitParam initParam) {
        // WVApiPluginAdapter
        Function<? super WVApiPluginAdapterInitParam, ? extends WVApiPluginAdapter> wvApiPluginAdapterCreator = initParam.wvApiPluginAdapterCreator;
        // A null creator is replaced by the constructor reference WVApiPluginAdapter::new, so
        // BaseBridgeService always receives a non-null factory, whichever branch runs.
        if (wvApiPluginAdapterCreator == null) {
            ApLog.i(TAG, "initWindVane", "use default WVApiPluginAdapter");
            wvApiPluginAdapterCreator = WVApiPluginAdapter::new;
        } else {
            ApLog.i(TAG, "initWindVane", "use custom WVApiPluginAdapter");
        }
        // The adapter factory is installed before the SDK starts and before any plugin is
        // registered.
        BaseBridgeService.getInstance().initWvApiPluginAdapterCreator(wvApiPluginAdapterCreator);

        // init windvane sdk
        initWindVaneSdk();

        // register mtop windvane jsbridge
        registerMtopWindvaneJsBridge();

        // register debug windvane jsbridge
        registerDebugWindvaneJsBridge();

        // register ap windvane jsbridge
        registerApWindvaneJsBridge();

        // otherWindvaneJsBridge
        Runnable otherWindvaneJsBridge = initParam.registerApWindvaneJsBridge;
        // The caller's Runnable runs after every built-in plugin group has been registered and is
        // skipped when null.
        if (otherWindvaneJsBridge != null) {
            otherWindvaneJsBridge.run();
        }
    }

    /**
     * Configures and starts the WindVane SDK from MilavanRuntime values. The runtime must already
     * hold the application, app key, version and environment before this runs.
     */
    public void initWindVaneSdk() {
        ApLog.i(TAG, "initWindVane", "start");

        // Every SDK setting below is read from this runtime, so MilavanRuntime must be filled in
        // first.
        MilavanRuntime milavanRuntime = MilavanRuntime.getInstance();
        AppEnvEnum appEnv = milavanRuntime.getAppEnv();
        Application application = milavanRuntime.getApplication();

        // init windvane
        WindVaneSDK.openLog(true);
        // Maps the app environment to the WindVane one: TEST becomes DAILY, PRE stays PRE and
        // ONLINE stays ONLINE. Any other value, including null, leaves the SDK's env mode
        // untouched; putting the constant on the left keeps a null appEnv from throwing.
        if (AppEnvEnum.TEST == appEnv) {
            WindVaneSDK.setEnvMode(EnvEnum.DAILY);
        } else if (AppEnvEnum.PRE == appEnv) {
            WindVaneSDK.setEnvMode(EnvEnum.PRE);
        } else if (AppEnvEnum.ONLINE == appEnv) {
            WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
        }
        // Set on the shared common config before WindVaneSDK.init runs.
        WVCommonConfig.commonConfig.useUCPlayer = true;

        WVAppParams wvAppParams = new WVAppParams();
        String appKey = milavanRuntime.getAppKey();
        String appVersion = milavanRuntime.getAppVersion();
        // These app parameters are passed to WindVaneSDK.init together with the application.
        wvAppParams.ttid = milavanRuntime.getTtid();
        wvAppParams.appKey = appKey;
        wvAppParams.appTag = milavanRuntime.getAppFlag();
        wvAppParams.appVersion = appVersion;
        UCHASettings ucHASettings = new UCHASettings();
        // The UC settings reuse the same values as appTag and appKey above: the app flag becomes
        // appid and the app key becomes appSecret.
        ucHASettings.appid = milavanRuntime.getAppFlag();
        ucHASettings.appSecret = milavanRuntime.getAppKey();
        // Follows EnvUtil.isAppDebug, which is a different check from MilavanRuntime.isDebuggable
        // used to gate the debug plugins.
        ucHASettings.debug = EnvUtil.isAppDebug();
        wvAppParams.ucHASettings = ucHASettings;
        wvAppParams.ucsdkappkeySec = milavanRuntime.getUcSdkAppKeySec();
        // A failing SDK init is only logged; the authority, JS API, package-app and config steps
        // below still run.
        try {
            WindVaneSDK.init(application, wvAppParams);
        } catch (Exception e) {
            ApLog.e(TAG, "initWindVane", e);
        }

        //set authority
        String authorityString = application.getPackageName();
        new StringBuilder().append("AuthorityString:").append(authorityString);
        WVFileUtils.setAuthority(authorityString);

        // init jsbridge
        WVAPI.setup();
        // The global WindVane context is set to the Application object, not to an Activity.
        GlobalConfig.context = application;
        GlobalConfig.zType = "3";

        // The package-app config is registered before WVPackageAppManager is initialised on the
        // next step.
        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());

        // Initialised with the application context and the flag true.
        WVPackageAppManager.getInstance().init(application.getApplicationContext(), true);

        // The TB JS API and config manager are initialised last, after the SDK, WVAPI and
        // package-app setup above.
        TBJsApiManager.initJsApi();
        TBConfigManager.getInstance().init(application);
    }

    /**
     * 业务Windvane JSBridge
     */
    public void registerApWindvaneJsBridge() {
        // Each call binds a JS-visible plugin name to a plugin class; classes are passed rather
        // than instances. Thirty Cn-prefixed names are bound here, each to its own class.
        WVPluginManager.registerPlugin("CnClipboard", WvCnClipboard.class);
        WVPluginManager.registerPlugin("CnCLog", WvCnClog.class);
        WVPluginManager.registerPlugin("CnEventBroadcast", WvCnEventBroadcast.class);
        WVPluginManager.registerPlugin("CnImage", WvCnImage.class);
        WVPluginManager.registerPlugin("CnUpload", WvCnUpload.class);
        WVPluginManager.registerPlugin("CnLocation", WvCnLocation.class);
        WVPluginManager.registerPlugin("CnLogin", WvCnLogin.class);
        WVPluginManager.registerPlugin("CnMediaPlayer", WvCnMediaPlayer.class);
        WVPluginManager.registerPlugin("CnMtop", WvCnMtop.class);
        WVPluginManager.registerPlugin("CnNavigation", WVCnNavigation.class);
        WVPluginManager.registerPlugin("CnPhone", WvCnPhone.class);
        WVPluginManager.registerPlugin("CnFile", WvCnFile.class);
        WVPluginManager.registerPlugin("CnHunter", WvCnHunter.class);
        WVPluginManager.registerPlugin("CnCamera", WvCnCamera.class);
        WVPluginManager.registerPlugin("CnSignature", WvCnSignature.class);
        WVPluginManager.registerPlugin("CnStorage", WvCnStorage.class);
        WVPluginManager.registerPlugin("CnFastKV", WvCnFastKV.class);
        WVPluginManager.registerPlugin("CnCache", WvCnCache.class);
        WVPluginManager.registerPlugin("CnUserTrack", WvCnUserTrack.class);
        WVPluginManager.registerPlugin("CnApi", WvCnApi.class);
        WVPluginManager.registerPlugin("CnMapNav", WvCnMapNav.class);
        WVPluginManager.registerPlugin("CnUpgrade", WvCnUpgrade.class);
        WVPluginManager.registerPlugin("CnAi", WvCnAi.class);
        WVPluginManager.registerPlugin("CnOrange", WvCnOrange.class);
        WVPluginManager.registerPlugin("CnCalender", WvCnCalender.class);
        WVPluginManager.registerPlugin("CnTime", WvCnTime.class);
        WVPluginManager.registerPlugin("CnBleScale", WvCnBleScale.class);
        WVPluginManager.registerPlugin("CnBle", WvCnBle.class);
        WVPluginManager.registerPlugin("CnOffline", WvCnOffline.class);
        WVPluginManager.registerPlugin("CnLdsLanguage", WvCnLdsLanguage.class);
    }

    /**
     * debug模式使用的JSBridge
     */
    public void registerDebugWindvaneJsBridge() {
        // On a runtime that is not debuggable, nothing is registered, so pages cannot reach
        // ZCacheDev.
        if (!MilavanRuntime.getInstance().isDebuggable()) {
            return;
        }
        WVPluginManager.registerPlugin("ZCacheDev", ZCacheDev.class);
    }

    /**
     * 注册mtop相关的windvane jsbridge
     */
    public void registerMtopWindvaneJsBridge() {
        // All Mtop plugin registration is left to MtopWVPluginRegister.
        MtopWVPluginRegister.register();
    }

    /**
     * Both fields are public and may stay null; initWindVane treats a null creator as "use
     * WVApiPluginAdapter" and a null Runnable as "register nothing extra". The no-arg constructor
     * leaves both null.
     */
    public static class InitParam {

        /**
         * 可以使用这个方法注册业务自定义的windvane bridge
         */
        public Runnable registerApWindvaneJsBridge;

        /**
         * wvApiPluginAdapterCreator
         * 可以使用这个参数定制使用的WVApiPluginAdapter
         * 默认使用{@link WVApiPluginAdapter}
         */
        public Function<? super WVApiPluginAdapterInitParam, ? extends WVApiPluginAdapter> wvApiPluginAdapterCreator;

        /**
         * Copies both hooks from the builder, reading its private fields, which Java allows within
         * the same top-level class.
         */
        public InitParam(InitParamBuilder<?, ?> builder) {
            registerApWindvaneJsBridge = builder.registerApWindvaneJsBridge;
            wvApiPluginAdapterCreator = builder.wvApiPluginAdapterCreator;
        }

        /**
         * Returns the only concrete builder. Setters can be chained and must be followed by
         * build(), for example InitParam.builder().wvApiPluginAdapterCreator(f).build().
         */
        public static InitParamBuilder<?, ?> builder() {
            return new InitParamBuilderImpl();
        }

        public InitParam() {}

        /**
         * Self-typed builder: B is the concrete builder type, so each setter returns B through
         * self() and chaining keeps the subclass type, while C is the type that build() produces.
         * Subclasses supply build() and self().
         */
        public abstract static class InitParamBuilder<C extends InitParam, B extends InitParamBuilder<C, B>> {
            private Runnable registerApWindvaneJsBridge;
            private Function<? super WVApiPluginAdapterInitParam, ? extends WVApiPluginAdapter> wvApiPluginAdapterCreator;

            /**
             * Stores the callback that initWindVane runs after the built-in plugins are
             * registered; passing null clears it.
             */
            public B registerApWindvaneJsBridge(Runnable registerApWindvaneJsBridge) {
                this.registerApWindvaneJsBridge = registerApWindvaneJsBridge;
                return self();
            }

            /**
             * Prints both hooks through their own toString, which for lambdas is usually a
             * generated class name.
             */
            @Override
            public String toString() {
                return "ApJsBridgeService.InitParam.InitParamBuilder(registerApWindvaneJsBridge="
                        + registerApWindvaneJsBridge + ", wvApiPluginAdapterCreator=" + wvApiPluginAdapterCreator + ")";
            }

            /**
             * Stores the factory that initWindVane hands to BaseBridgeService; leaving it null
             * selects the default adapter.
             */
            public B wvApiPluginAdapterCreator(Function<? super WVApiPluginAdapterInitParam, ? extends WVApiPluginAdapter> wvApiPluginAdapterCreator) {
                this.wvApiPluginAdapterCreator = wvApiPluginAdapterCreator;
                return self();
            }

            public abstract C build();

            public abstract B self();
        }

        /**
         * A private constructor means instances are obtained only through InitParam.builder().
         */
        public static final class InitParamBuilderImpl extends InitParamBuilder<InitParam, InitParamBuilderImpl> {
            private InitParamBuilderImpl() {}

            @Override
            public InitParam build() {
                // Each call builds a new InitParam from the values set so far, so one builder can
                // produce several independent params.
                return new InitParam(this);
            }

            @Override
            public InitParamBuilderImpl self() {
                // Returning this with the concrete type lets the inherited setters chain without
                // casts.
                return this;
            }
        }
    }
}
