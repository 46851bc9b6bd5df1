/*
 * Runs the platform's start-up sequence for an Android Application base class that concrete apps
 * extend. onCreate registers the log provider and lifecycle monitors, prepares WebView, then calls
 * beforeInitialize (routing, security, runtime, language, network, hybrid, login), init
 * (middleware, main process only) and afterInitialize (image loading, Mone upgrade and monitoring,
 * offline, outgoing calls). Subclasses supply flavor, supply-chain id, UC keys, country code,
 * language, network, page cache, login fields and APK-verify handling through abstract methods.
 * Order matters: ARouter must be ready before the runtime parameters look up services, and
 * MilavanRuntime must be initialized before login and Mone read its environment.
 */
package com.milavan.ap.core.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anet.channel.util.ALog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.milavan.ap.base.app.ActivityLifeCycleHelper;
import com.milavan.ap.base.app.BaseApp;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.log.ApLogManager;
import com.milavan.ap.base.util.AppUtils;
import com.milavan.ap.core.R;
import com.milavan.ap.core.calllog.OutgoingCallManager;
import com.milavan.ap.core.cnuni.CnUniInitService;
import com.milavan.ap.core.init.MilavanMiddleWare;
import com.milavan.ap.core.jsbridge.service.ApJsBridgeService;
import com.milavan.ap.core.log.ApLogProvider;
import com.milavan.ap.core.mone.MoneDataProvider;
import com.milavan.ap.core.mone.MoneLogProvider;
import com.milavan.ap.core.mone.MoneMtopProvider;
import com.milavan.ap.core.monemonitor.MoneMonitorInit;
import com.milavan.ap.core.offline.OfflineInitializer;
import com.milavan.ap.core.panorama.PanoramaHit;
import com.milavan.ap.core.upgrade.AppUpgradeService;
import com.milavan.ap.core.upgrade.BaseExtUpgradeService;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.core.util.SecurityGuardUtils;
import com.milavan.ap.feature.impl.cache.CacheManager;
import com.milavan.ap.feature.impl.track.HunterTrack;
import com.milavan.ap.feature.impl.ui.LoadImgCallback;
import com.milavan.ap.feature.impl.ui.UIManager;
import com.milavan.ap.feature.impl.ui.UIServiceAdapter;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.time.ITimeService;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.ap.runtime.enums.AppEnvEnum;
import com.milavan.ap.runtime.enums.H5EnvEnum;
import com.milavan.cnuni.service.init.MilavanInitializer;
import com.milavan.wenger_upgrade.UpgraderManager;
import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;
import com.milavan.wenger_upgrade.upgrader.ICustomUpgradeProxy;
import com.milavan.wenger_upgrade.upgrader.model.ApkVerifyResult;
import com.milavan.wireless.hybridx.Initer;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.ut.device.UTDevice;

import java.lang.reflect.Method;
import java.util.Locale;

import app.util.IMoneDataProvider;
import app.util.MoneConfig;
import app.util.MoneUpgradeHelper;

/**
 * app基类
 */
public abstract class PlatformApp extends BaseApp implements ActivityLifeCycleHelper.FrontBackgroundSwitchMonitor,ActivityLifeCycleHelper.ActivityCreateMonitor {

    private static final String TAG = "PlatformApp";
    /**
     * Assigned in onCreate and cleared in onTerminate, so getInstance returns null outside that
     * window.
     */
    public static PlatformApp instance;

    /**
     * Stays true until the first switch to background; foreground hits before that report a cold
     * start, and every later one reports a warm start.
     */
    private boolean isColdStart = true;
    private void appLaunchHit() {
        PanoramaHit.getInstance().appLaunchHit(isColdStart);
    }

    public static PlatformApp getInstance() {
        return instance;
    }

    private void initLifecycle() {
        // The same helper collects the foreground/background and activity-create monitors and is
        // then registered as the lifecycle callbacks that feed them.
        ActivityLifeCycleHelper helper = ActivityLifeCycleHelper.getInstance();
        helper.registerSwitchMonitor(this);
        //注入activity监听
        helper.registerActivityCreateMonitors(this);
        this.registerActivityLifecycleCallbacks(helper);
    }

    /**
     * 初始化伪装清场TMDisguiser
     *
     * @param app Application
     * @return 是否初始化成功
     */
    public static boolean initTMDisguiser(Application app) {
        // Loading by name and invoking reflectively means any failure (class absent, method
        // missing, init throwing) yields false instead of a crash; beforeInitialize ignores the
        // result.
        try {
            Class<?> clz = PlatformApp.class.getClassLoader().loadClass("com.tmall.wireless.disguiser.TMDisguiser");
            Method initMethod = clz.getDeclaredMethod("init", Application.class);
            initMethod.invoke(clz, app);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void afterInitialize() {
        initUIManager();
        initMone();
        // No aspect is passed, so the offline initializer gets null.
        initOffline(null);
        OutgoingCallManager.getInstance(this).init();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * init之前执行的初始化，ARouter最先初始化
     */
    public void beforeInitialize() {
        // ARouter goes first because initRuntime builds its parameters from cache and time
        // services fetched through ARouter navigation.
        initArouter();
        initSecurity();
        initRuntime();
        initAppStartTool();
        setLanguage();
        initMtopDataProvider();
        initNetwork();
        initHybrid();
        initTMDisguiser(this);
        // Must stay after initRuntime, because the login parameters read the environment from
        // MilavanRuntime.
        initCnUniInitService();
    }


    public ApJsBridgeService.InitParam buildApJsBridgeServiceInitParam() {
        // Passing initBizJsBridge as the callback lets a subclass register its own bridges by
        // overriding that empty hook.
        ApJsBridgeService.InitParam initParam = ApJsBridgeService.InitParam.builder()
                .registerApWindvaneJsBridge(this::initBizJsBridge)
                .build();
        return initParam;
    }

    /**
     * 构建运行时初始化对象
     */
    @NonNull
    public MilavanRuntime.InitParam buildMilavanRuntimeInitParam(String ttid, String appFlag) {
        // Both services come from ARouter, so initArouter must already have run; a null navigation
        // result would fail on the first get call.
        ICache debugStorageCacheService = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
        // The environment read from debug storage also selects the app key passed to the runtime.
        final AppEnvEnum envEnum = AppEnvEnum.get(debugStorageCacheService.get("DEBUG_STORAGE", "KEY_EVN", ""));
        final H5EnvEnum h5EnvEnum = H5EnvEnum.get(debugStorageCacheService.get("DEBUG_STORAGE", "KEY_H5_EVN", ""));
        final ITimeService iTimeService = (ITimeService) ARouter.getInstance().build("/ap_feature_common/time_service").navigation();
        // The anonymous time provider forwards each of its three calls unchanged to the
        // ITimeService instance captured above.
        return MilavanRuntime.InitParam.builder()
                .application(this)
                .appFlag(appFlag)
                .appKey(SecurityGuardUtils.getAppKey(envEnum, this))
                .appEnv(envEnum)
                .h5Env(h5EnvEnum)
                .ttid(ttid)
                .supplyChainId(getSupplyChainId())
                .moneAppProductCode(getMoneAppProductCode())
                .utdid(UTDevice.getUtdid(this))
                .ucSdkAppKeySecRelease(getUcKeyRelease())
                .ucSdkAppKeySecTest(getUcKeyTest())
                .timeProvider(new MilavanRuntime.ITimeProvider() {

                    @Override
                    public long currentTimeMillis() {
                        return iTimeService.currentTimeMillis();
                    }

                    @Override
                    public long getClientBootTime() {
                        return iTimeService.getClientBootTime();
                    }

                    @Override
                    public int updateTime(long serverTime, long clientBootTime) {
                        return iTimeService.updateTime(serverTime, clientBootTime);
                    }
                })
                .appFlavor(getAppFlavor())
                .build();
    }

    /**
     * 构建统一登入初始化参数
     */
    public CnUniInitService.InitLoginParam buildInitLoginParam() {
        CnUniInitService.InitLoginParam initLoginParam = new CnUniInitService.InitLoginParam();
        // 此处注意初始化cnuni需要先初始化运行时才能初始化成功
        AppEnvEnum appEnv = MilavanRuntime.getInstance().getAppEnv();
        // appEnv is filled in before setInitLoginParam, so the subclass can read it while adding
        // its own fields.
        initLoginParam.appEnvEnum = appEnv;
        setInitLoginParam(initLoginParam);
        return initLoginParam;
    }

    public String getMoneAppProductCode() {
        // With a supply-chain id of "SC1" this gives "LDS-APP-Android-SC1".
        return "LDS-APP-Android" + '-' + getSupplyChainId();
    }

    public abstract String getAppFlavor();

    /**
     * 获取供应链id
     */
    public abstract String getSupplyChainId();


    public abstract String getUcKeyRelease();

    public abstract String getUcKeyTest();

    public abstract void initAppStartTool();

    /**
     * 设置默认语言
     */
    public abstract void initLanguage();

    public abstract void initMtopDataProvider();

    public abstract void initNetwork();

    /**
     * 获取默认国家代码
     */
    public abstract String getDefaultCountryCode();

    public IMoneDataProvider getMoneDataProvider() {
        return new MoneDataProvider();
    }

    public String getTTid() {
        return "10005372@station_android_" + AppUtils.getAppVerName(this);
    }

    public void init() {
        // Exceptions are logged and swallowed so onCreate still reaches afterInitialize.
        try {
            boolean isMainProcess = AppUtils.isMainProcess(PlatformApp.this);
            if (isMainProcess) {
                initMiddleware();
            }
        } catch (Exception e) {
            ApLog.e(TAG, "init", e);
        }
    }

    public void initArouter() {
        if (AppUtils.isDebuggable(this)) {
            //打开路由日志
            ARouter.openLog();
            //打开调试模式
            ARouter.openDebug();
        }
        //初始化路由框架
        RouteTables.register(this);
        // Route tables are registered before ARouter.init so the routes exist when the framework
        // starts.
        ARouter.init(this);
    }

    public void initCnUniInitService() {
        // Relies on MilavanRuntime being initialized, since buildInitLoginParam reads its
        // environment.
        CnUniInitService.InitLoginParam initLoginParam = buildInitLoginParam();
        CnUniInitService.initCnUni(CnUniInitService.InitParam.builder().initLoginParam(initLoginParam).build());
    }

    public void initHybrid() {
        MilavanInitializer.initiImageEngine(this);
        initJsBridge();
        // The tracking function is handed over as a method reference bound to the HunterTrack
        // singleton.
        Initer.initApp(this, HunterTrack.getInstance()::ut);
        initPageCache();
    }

    public void initJsBridge() {
        ApJsBridgeService.InitParam initParam = buildApJsBridgeServiceInitParam();
        ApJsBridgeService.getInstance().init(initParam);
    }

    public void initMiddleware() {
        MilavanMiddleWare.getInstance().init(this);
    }

    public void initMone() {
        try {
            // mone初始化
            AppEnvEnum appEnv = MilavanRuntime.getInstance().getAppEnv();
            // Called from afterInitialize, after initRuntime, so the runtime environment is
            // already set.
            MoneConfig moneConfig = MoneConfig.getInstance();
            moneConfig.setLogProvider(new MoneLogProvider());
            moneConfig.setDataProvider(getMoneDataProvider());
            moneConfig.setMtopProvider(new MoneMtopProvider());
            // The env is sent as the enum ordinal, so reordering the AppEnvEnum constants changes
            // the value Mone receives.
            moneConfig.setEnv((appEnv).ordinal());
            moneConfig.setEnabled(true);
            //设置自定义更新提示框布局文件
            MoneUpgradeHelper.setUpgradeDialogLayout(R.layout.mone_ota_update_dialog);
            //设置自定义更新处理
            MoneUpgradeHelper.setCustomUpgradeProxy(new ICustomUpgradeProxy() {
                @Override
                public boolean handleApkVerifyFailed(ApkVerifyResult apkVerifyResult, NewUpgradePackageResult newUpgradePackageResult, boolean b) {
                    return moneHandleApkVerifyFailed(apkVerifyResult, newUpgradePackageResult, b);
                }
            });
            MoneUpgradeHelper.init(this, moneConfig);
            // 清除上次检查版本更新的时间
            UpgraderManager.getInstance().clearLastCheckTime();
            // 应用版本更新检查间隔20分钟
            AppUpgradeService.getInstance().setCheckIntervalTime(20 * 60 * 1000);
            // mone扩展版本更新间隔时间
            BaseExtUpgradeService.setExtUpdateCheckIntervalTime(20 * 1000);
            // Mone 监控：按上次缓存的开关启动，再拉取新开关供下次启动使用
            MoneMonitorInit.getInstance().initMoneMonitor(this);
            MoneMonitorInit.getInstance().updateConfig();
        } catch (Throwable throwable) {
            ApLog.e(TAG, "initMone", "Mone init error. " + throwable.getMessage(), throwable);
        }
    }

    public abstract boolean moneHandleApkVerifyFailed(ApkVerifyResult result, NewUpgradePackageResult upgrade, boolean silent);

    public void initOffline(OfflineInitializer.Aspect aspect) {
        try {
            // Other processes skip the offline initializer; a failed process check is logged, not
            // thrown.
            boolean isMainProcess = AppUtils.isMainProcess(this);
            if (isMainProcess) {
                OfflineInitializer.getInstance().init(aspect);
            }
        } catch (Exception e) {
            ApLog.e(TAG, "initOffline", e);
        }
    }

    public void initRuntime() {
        // The cache manager is set up before the parameters are built, since the builder reads
        // environment choices from the cache service.
        CacheManager.getInstance().init(this);
        // getAppFlag and getTTid are overridable, so subclasses can change the flag and ttid
        // passed here.
        MilavanRuntime.InitParam initParam = buildMilavanRuntimeInitParam(getTTid(), getAppFlag());
        //初始化运行时
        MilavanRuntime.getInstance().init(initParam);
        //刷新一下国家
        MilavanRuntime.getInstance().setCountry(getDefaultCountryCode());
    }

    public String getAppFlag() {
        return "lds_epod_android";
    }

    public void initSecurity() {
        SecurityGuardManager.getInitializer().initialize(this);
    }

    public abstract void setInitLoginParam(CnUniInitService.InitLoginParam initLoginParam);

    public void initUIManager() {
        // Every load uses the application context, so Glide ties requests to the application
        // rather than to any activity.
        UIManager.getInstance().init(this, new UIServiceAdapter() {
            @Override
            public void displayImage(String imgUrl, ImageView imageView) {
                Glide.with(PlatformApp.this.getApplicationContext()).load(imgUrl).into(imageView);
            }

            @Override
            public void displayImage(int iconId, ImageView imageView) {
                Glide.with(PlatformApp.this.getApplicationContext()).load(iconId).into(imageView);
            }

            @Override
            public void loadImage(String imgUrl, final LoadImgCallback callback) {
                // submit() starts the load without a view target; both listener methods return
                // false so Glide keeps its normal handling after the callback.
                Glide.with(PlatformApp.this.getApplicationContext()).load(imgUrl).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            // A null callback is allowed; failures then go unreported.
                            callback.onError();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            // onSuccess is only reached when the result is a BitmapDrawable; other
                            // drawable types produce no callback.
                            if (resource instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                callback.onSuccess(bitmap);
                            }
                        }
                        return false;
                    }
                }).submit();
            }
        });
    }

    public void initWebView() {
        try {
            // getProcessName and setDataDirectorySuffix need API 28; on that level Android refuses
            // to share one WebView data directory between processes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //非主进程需使用单独的WebView数据目录
                String processName = Application.getProcessName();
                String packageName = this.getPackageName();
                StringBuilder sb = new StringBuilder();
                sb.append("PackageName:");
                sb.append(packageName);
                sb.append(",ProcessName:");
                sb.append(processName);
                // Only secondary processes get a suffix; for example a process "com.example:push"
                // uses "com.example:push-st", while the main process keeps the default directory.
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName + "-st");
                }
            }
            try {
                boolean isMainProcess = AppUtils.isMainProcess(this);
                // The WebView is created and destroyed at once only in the main process of
                // non-debuggable builds; any error here is logged and swallowed.
                if (isMainProcess && !AppUtils.isDebuggable(this)) {
                    //主进程预先创建一次WebView
                    new WebView(this).destroy();
                }
            } catch (Throwable e) {
                ALog.e(TAG, "initWebView", "errMsg=" + e.getMessage(), e, new Object[0]);
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void initPageCache();

    @Override
    public void onActivityCreate(Activity activity) {
        PanoramaHit.getInstance().activityCreateHit(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set straight after super.onCreate so code running in the later init steps can reach the
        // instance.
        instance = this;
        // The platform's log goes to the app's log from the start on.
        ApLogManager.register(new ApLogProvider());
        // Lifecycle monitoring is installed before the init steps, then WebView data directories
        // are fixed before the hybrid layer in beforeInitialize can create any WebView.
        initLifecycle();
        initWebView();
        beforeInitialize();
        init();
        afterInitialize();
    }

    @Override
    public void onSwitchToBackground() {
        // Only ever moves from true to false; nothing here resets it, so the process reports warm
        // launches until it is recreated.
        isColdStart = false;
    }

    @Override
    public void onSwitchToForeground() {
        // Reports the launch with the current cold-start flag, so each return to foreground
        // produces a hit.
        appLaunchHit();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        instance = null;
    }

    /**
     * 设置APP语言
     */
    public void setLanguage() {
        // The subclass sets its default language first; a stored app language takes priority and
        // getDefaultLocale is used only when none is returned.
        initLanguage();
        Locale locale = LanguageUtils.getInstance().getCurrentAppLanguage();
        if (locale == null) {
            locale = getDefaultLocale();
        }
        LanguageUtils.getInstance().setAppLanguage(locale);
    }

    /**
     * Empty by default; overriding it adds business JS bridges during initJsBridge.
     */
    public void initBizJsBridge() {

    }
}
