/*
 * Brings up the app's SDKs from one per-process instance that is built around the Application. It
 * resolves a deployment stage and maps it onto each SDK's own environment values: request mode,
 * ACCS and Agoo codes, uploader codes, WindVane and trace environments. init runs the whole
 * sequence once. Stage resolution comes first, then ACCS, logging, security guard, tracing,
 * request and login wiring, user tracking and APM. A background task then sets up WindVane, its JS
 * bridge plugins and crash reporting, and image-loading hooks are installed last. Every step reads
 * the shared stage field, so steps that depend on it must run after init has settled it.
 */
package com.milavan.cnuni.service.init;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.UCHASettings;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.embed.WVEVManager;
import android.taobao.windvane.extra.config.TBConfigManager;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.file.WVFileUtils;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.util.EnvUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anet.channel.AwcnConfig;

import com.alibaba.motu.crashreporter.CrashReport;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.adaptor.ut.UserTrackAdaptor;
import com.milavan.cnuni.common_business.constants.Stage;
import com.milavan.cnuni.common_business.utils.AppUtils;
import com.milavan.cnuni.common_business.utils.StationUtils;
import com.milavan.cnuni.common_business.utils.UserInfoUtils;
import com.milavan.cnuni.common_business.utils.navigation.Nav;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.accs.CNUniAgooForegroundService;
import com.milavan.cnuni.service.accs.CnUniAgooService;
import com.milavan.cnuni.service.accs.GlobalAccsReceiver;
import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.bridge.BridgeRegistor;
import com.milavan.cnuni.service.jsbridge.CNStationMtopWVPlugin;
import com.milavan.cnuni.service.jsbridge.DeviceInfoModule;
import com.milavan.cnuni.service.jsbridge.OrangeModule;
import com.milavan.cnuni.service.jsbridge.VerifyModule;
import com.milavan.cnuni.service.jsbridge.VideoPlayModule;
import com.milavan.cnuni.service.jsbridge.WVSensorModule;
import com.milavan.cnuni.service.jsbridge.WirelessOssApi;
import com.milavan.cnuni.service.jsbridge.XoneJsApi;
import com.milavan.cnuni.service.jsbridge.account.WvCnLogin;
import com.milavan.cnuni.service.jsbridge.cache.WvCnCache;
import com.milavan.cnuni.service.jsbridge.mtop.WvCnMtop;
import com.milavan.cnuni.service.jsbridge.navigation.WVCnNavigation;
import com.milavan.cnuni.service.jsbridge.storage.WvCnStorage;
import com.milavan.cnuni.service.jsbridge.time.WvCnTime;
import com.milavan.cnuni.service.mtop.CnUniMtopLoginRemoteImpl;
import com.milavan.cnuni.service.navigation.NavRedirectProcessor;
import com.milavan.cnuni.service.network.NetworkDiagnoseResultActivity;
import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.service.request.RequestInitializer;
import com.milavan.ap.core.embedview.scan.CNScanEmbedView;
import com.milavan.cnuni.service.url.IPageUrlService;
import com.milavan.cnuni.service.utils.NotificationUtil;
import com.milavan.cnuni.service.utils.TraceStringUtil;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;
import com.milavan.cnuni.ui.utils.SharedPreUtils;
import com.milavan.trace.CNTrace;
import com.milavan.trace.Env;
import com.milavan.wenger_apm.XoneNRM;
import com.milavan.wenger_apm.reporter.APMIssues;
import com.milavan.wireless.hybridx.ecology.api.oss.inner.OssUploadRequestParams;
import com.milavan.wireless.imgservice.ImgService;
import com.milavan.wireless.imgservice.adapter.DownLoadCallback;
import com.milavan.wireless.imgservice.adapter.IImgServiceAdapter;
import com.milavan.wireless.imgservice.adapter.OssUploadCallback;
import com.milavan.wireless.imgservice.mutil_img.select.config.PictureMimeType;
import com.milavan.wireless.imgservice.mutil_img.select.engine.ImageEngine;
import com.milavan.wireless.imgservice.mutil_img.select.utils.ActivityCompatHelper;
import com.milavan.wireless.imgservice.mutil_img.utils.PhotoManager;
import com.milavan.wireless.uiservice.LoadImgCallback;
import com.milavan.wireless.uiservice.UIManager;
import com.milavan.wireless.uiservice.UIServiceAdapter;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.base.AccsConnectStateListener;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.accs.utl.ALog;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.monitor.adapter.common.TBAPMConstants;
import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.common.PageVisibleAlgorithm;
import com.taobao.mtop.MtopWVPluginRegister;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.tlog.adapter.TLogDiagnose;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.zcache.api.ZCacheDev;
import com.uploader.export.UploaderGlobal;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

import tb.CnpdReporter;
import tb.UploaderCallback;
import tb.UploaderEnvConfig;

/**
 * Implements AppInitializer. Callers obtain it through getInstance, call init once with the
 * process name, and may later call saveEnv, bindUserAccs or unbindAccs.
 */
public class MilavanInitializer implements AppInitializer {

    private static final String TAG = "MilavanInitializer";

    private final Application mApplication;
    /**
     * Starts as the stage from the build's string resource. init replaces it with the saved debug
     * choice or ONLINE, so it is not final.
     */
    private Stage mStage;
    /**
     * Raw text of the strict_mode string resource. enableStrictMode parses it, so only "true" in
     * any letter case turns StrictMode on.
     */
    private final String mStrictMode;
    private final SharedPreUtils mSharedPreUtils;
    /**
     * Singleton slot filled by getInstance. It is public and non-final, so any code can read or
     * overwrite it directly.
     */
    public static MilavanInitializer sInstance;
    /**
     * Guard that makes init run its body only once; the second and later calls return at once.
     */
    private boolean isInitialized = false;

    /**
     * Private so that construction goes through getInstance. setEnvModeEnum runs here, so the
     * request layer already has an environment before init re-resolves the stage and pushes it
     * again.
     */
    private MilavanInitializer(Application application) {
        this.mApplication = application;
        mSharedPreUtils = SharedPreUtils.getInstance(application.getApplicationContext());
        this.mStage = Stage.get(application.getString(R.string.stage));
        this.mStrictMode = application.getString(R.string.strict_mode);
        setEnvModeEnum();
    }

    /**
     * Synchronized lazy singleton. Only the first caller's Application is used, and later
     * arguments are ignored once the instance exists.
     */
    public static synchronized MilavanInitializer getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new MilavanInitializer(application);
        }
        return sInstance;
    }

    /**
     * Scans the running app processes for the one whose pid matches this process and returns its
     * name, or null if no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.pid == myPid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 开启StrictMode
     */
    private void enableStrictMode() {
        // Boolean.parseBoolean returns true only for "true" ignoring case. "TRUE" enables the
        // policies, while "1", "yes" or a null resource leave StrictMode untouched.
        final boolean enableStrictMode = Boolean.parseBoolean(mStrictMode);
        if (enableStrictMode) {
            // The thread policy flags custom slow calls and network access on the calling thread,
            // and reports each by logging and flashing the screen.
            StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder();
            threadPolicyBuilder.detectCustomSlowCalls();
            threadPolicyBuilder.detectNetwork();
            threadPolicyBuilder.penaltyLog();
            threadPolicyBuilder.penaltyFlashScreen();

            // The VM policy detects every violation type the platform knows and only logs them, so
            // it does not crash the app.
            StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
            vmPolicyBuilder.detectAll();
            vmPolicyBuilder.penaltyLog();

            StrictMode.setThreadPolicy(threadPolicyBuilder.build());
            StrictMode.setVmPolicy(vmPolicyBuilder.build());
        }
    }

    private void initAndFix() {

    }

    public void initUserTrack() {
        // The app key comes from the stage, so this must run after init has resolved mStage. TTID
        // and version name are read through CNUniApp's instance rather than mApplication.
        UserTrackAdaptor.init(mApplication,
                AppUtils.getAppkey(mStage, mApplication), AppUtils.getTTID(CNUniApp.getInstance()), AppUtils.getAppVerName(CNUniApp.getInstance()));
    }


    private void initAPM(String processName) {
        // The shadow page-visible algorithm is selected through these static flags before the
        // initiator is created, so the setting is in place when init runs.
        DynamicConstants.needShadowAlgorithm = true;
        TBAPMConstants.defaultPageVisibleAlgorithm = PageVisibleAlgorithm.SHADOW;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("deviceId", MilavanRuntime.getInstance().getUtdid());
        params.put("onlineAppKey", AppUtils.getAppkey(mStage, mApplication));
        params.put("appVersion", AppUtils.getAppVerName(mApplication));
        // Tags APM data with the process that is initializing, which is the name passed into init.
        params.put("process", processName);
        params.put("ttid", AppUtils.getTTID(mApplication));
        // The TTID is reported under both the ttid and the channel keys.
        params.put("channel", AppUtils.getTTID(mApplication));
        // Both optional APM features are switched off.
        params.put("needApmSpeed", false);
        params.put("needDatahub", false);
        new OtherAppApmInitiator().init(mApplication, params);
    }

    private void initAUS() {
        // The one-letter UploaderGlobal calls are used as they stand: each gets the Application,
        // the stage code with the app key, and the callback.
        UploaderGlobal.g(mApplication);
        // uploader environment: 0 online, 1 pre-release, 2 daily
        int environment;
        // ONLINE maps to 0 and PRE to 1. Every other stage, including TEST, falls through to 2.
        if (Stage.ONLINE == mStage) {
            UploaderGlobal.e(0, AppUtils.getAppkey(mStage, mApplication));
            environment = 0;
        } else if (Stage.PRE == mStage) {
            UploaderGlobal.e(1, AppUtils.getAppkey(mStage, mApplication));
            environment = 1;
        } else {
            UploaderGlobal.e(2, AppUtils.getAppkey(mStage, mApplication));
            environment = 2;
        }
        UploaderEnvConfig uploaderEnvConfig = new UploaderEnvConfig(mApplication);
        // The same environment code goes to the env config and to the global call above, so both
        // agree. For example, PRE gives 1 in both places.
        uploaderEnvConfig.setEnv(environment);
        UploaderGlobal.c(new UploaderCallback(mApplication, uploaderEnvConfig));
    }

    /**
     * CNPD
     */
    public static void initCNPD(Application application) {
        // Static so it can run outside init. Calling getInstance here creates the singleton from
        // this Application if it does not exist yet, which also runs the constructor's
        // request-environment setup.
        Env env = Env.PROD;
        // TEST maps to DAILY and PRE to PRE. ONLINE and any other stage keep PROD.
        if (Stage.TEST == MilavanInitializer.getInstance(application).getStage()) {
            env = Env.DAILY;
        } else if (Stage.PRE == MilavanInitializer.getInstance(application).getStage()) {
            env = Env.PRE;
        }
        CNTrace.init(application, "cn-cone-station", env, AppUtils.getTTID(application));
        CNTrace.setUploadUrl("https://stat.example/cnux.1.0");
        // The sample rate is a config string with default "0.0001", so about 1 event in 10,000 is
        // sampled when no remote value exists. If the string does not parse, the exception is
        // printed and setSampleRate is skipped.
        try {
            CNTrace.setSampleRate(Float.parseFloat(OrangeAdaptor.getConfig("common",
                    "cnpdSampleRatesApi", "0.0001")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reporter is initialized only after CNTrace has its environment, upload address and
        // sampling set.
        CnpdReporter.getInstance().init();
    }

    /**
     * Static, and driven entirely by remote config in the "networkConfig" namespace. Each key
     * defaults to an empty string when nothing is configured.
     */
    public static void initXoneNRM(final android.app.Application application) {

        String enableMonitor = OrangeAdaptor.getConfig("networkConfig", "enableMonitor", "");

        String networkConfig = OrangeAdaptor.getConfig("networkConfig", "networkConfig", "");
        String notificationConfig = OrangeAdaptor.getConfig("networkConfig", "notificationConfig", "");
        String diagnosticConfig = OrangeAdaptor.getConfig("networkConfig", "diagnosticConfig", "");

        XoneNRM.init(application, enableMonitor, networkConfig, diagnosticConfig, notificationConfig);
        //设置toast PopupWindow弹框
        XoneNRM.setNetworkErrorListener(errorType -> {
            try {
                // Any failure while showing the toast, such as there being no current activity, is
                // caught and printed, so the monitor's callback never throws.
                ToastUtil.showForNetwork(CNActivityManager.getInstance().getCurrentActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Tapping the toast opens the network diagnostics screen.
                            // FLAG_ACTIVITY_NEW_TASK is added because the Intent's class is
                            // resolved against the Application context.
                            Intent intent = new Intent();
                            intent.setClass(application, NetworkDiagnoseResultActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            CNActivityManager.getInstance().getCurrentActivity().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }



    /**
     * UNI_JS_INIT
     *
     */
    private void initCnUniAppJsBridge() {
        // cn module
        WVPluginManager.registerPlugin("CnMtop", WvCnMtop.class);
        // Each name is the one that H5 pages use to reach the plugin class. Re-registering a name
        // later would replace this binding.
        WVPluginManager.registerPlugin("CnNavigation", WVCnNavigation.class);
        WVPluginManager.registerPlugin("CnStorage", WvCnStorage.class);
        WVPluginManager.registerPlugin("CnCache", WvCnCache.class);
        WVPluginManager.registerPlugin("CnLogin", WvCnLogin.class);
        WVPluginManager.registerPlugin("CnTime", WvCnTime.class);
    }

    private void initLogs() {
        // Turns mtop's TLog output off and console printing on, then sets the log level to
        // NoneEnable.
        TBSdkLog.setTLogEnabled(false);
        TBSdkLog.setPrintLog(true);
        TBSdkLog.setLogEnable(TBSdkLog.LogEnable.NoneEnable);
    }

    private void initCrashReport() {
        ReporterConfigure reporterConfigure =  new ReporterConfigure();
        // Debug mode and dumps of the system, radio and events logs are enabled, so each crash
        // report carries extra logs.
        reporterConfigure.setEnableDebug(true);
        reporterConfigure.setEnableDumpSysLog(true);
        reporterConfigure.setEnableDumpRadioLog(true);
        reporterConfigure.setEnableDumpEventsLog(true);

        reporterConfigure.setEnableCatchANRException(true);
        // ANR capture is on but limited to the main thread. All thread stacks are dumped, and
        // deduplication is off, so repeated identical crashes are each reported.
        reporterConfigure.setEnableANRMainThreadOnly(true);
        reporterConfigure.setEnableDumpAllThread(true);
        reporterConfigure.enableDeduplication = false;
        // Both values are derived from the stage's app key. For an app key K, the secret is
        // "K@android" and the user id is K itself.
        String appSecret = AppUtils.getAppkey(mStage, mApplication)+"@android";
        String userId = AppUtils.getAppkey(mStage, mApplication);
        try {
            // enable needs the utdid from MilavanRuntime, so the runtime must be able to supply it
            // by the time the background task runs this.
            MotuCrashReporter.getInstance().enable(
                    mApplication,
                    appSecret,
                    userId,
                    AppUtils.getAppVerName(mApplication),
                    AppUtils.getTTID(mApplication),
                    MilavanRuntime.getInstance().getUtdid(),
                    reporterConfigure);
            // Registered after enable succeeds. An exception in enable skips the listener, and the
            // catch below prints it.
            MotuCrashReporter.getInstance().addCrashReportSendListener(new ICrashReportSendListener() {
                @Override
                public void beforeSend(CrashReport crashReport) {
                    // Before each crash is sent, its stack is forwarded to the APM issue reporter,
                    // so both pipelines see the same crash.
                    APMIssues.reportMotuCrash("Crash", "Motu", TraceStringUtil.getCrashStack(crashReport));
                }

                @Override
                public void afterSend(boolean success, CrashReport crashReport) {
                }

                @Override
                public String getName() {
                    // Delegates to a public method so that a subclass can change the listener name
                    // without replacing the listener.
                    return setMotuCrashReportSendName();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String setMotuCrashReportSendName(){
        return "StationCrash";
    }

    private void initSecurityGuard() {
        try {
            // Any exception from the security guard initializer is caught and printed, so init
            // carries on without it.
            SecurityGuardManager.getInitializer().initialize(mApplication);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 设置RPC环境 */
    public void setEnvModeEnum() {
        // TEST maps to TEST and PRE to PREPARE. ONLINE and any other stage fall back to ONLINE.
        EnvModeEnum envMode = EnvModeEnum.ONLINE;
        if (Stage.TEST == mStage) {
            envMode = EnvModeEnum.TEST;
        } else if (Stage.PRE == mStage) {
            envMode = EnvModeEnum.PREPARE;
        }
        // Pushes the mode into the shared request data provider. This is called both from the
        // constructor and after init re-resolves the stage, so the provider follows the latest
        // mStage.
        MtopDataProviderFactory.getDataProvider().setEnvMode(envMode);
    }

    @Override
    public Stage getStage() {
        return mStage;
    }

    @Override
    public void init(String processName) {
        // The flag is set before any work, so a second call returns at once, even when the first
        // call failed part-way.
        if(isInitialized) return;
        isInitialized = true;
        try {
            // Debuggable builds may switch to the stage saved through saveEnv. A null flag keeps
            // the resource stage, and release builds are always forced to ONLINE.
            if ((mApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                String envFlag = mSharedPreUtils.getEnvFlag();
                if (envFlag != null) {
                    // 使用保存的environment
                    mStage = Stage.get(envFlag);
                }
            } else {
                mStage = Stage.ONLINE;
            }
            // Re-applies the request environment for the stage just resolved. If anything above
            // throws, the exception is printed and init continues with whatever stage was set.
            setEnvModeEnum();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ACCS reads mStage for its environment code, so it runs only after stage resolution.
        initAccs();

        initLogs();
        long beginTime = System.currentTimeMillis();
        // These getInstance calls create the shared utility singletons early with the application
        // context. Their return values are not kept.
        SharedPreUtils.getInstance(mApplication.getApplicationContext());
        NotificationUtil.getInstance(mApplication.getApplicationContext());
        StationUtils.getInstance(mApplication.getApplicationContext());
        // initCLog calls methods on this provider directly, so MilavanRuntime must already hold a
        // non-null app provider when init runs.
        IAppProvider iAppProvider = MilavanRuntime.getInstance().getAppProvider();
        initSecurityGuard();
        enableStrictMode();

        initCLog(iAppProvider);
        initAUS();

        // The runtime gets the Application only here, after the earlier steps that read utdid and
        // the provider from it.
        MilavanRuntime.getInstance().setApplication(mApplication);
        // mtop 初始化
        RequestInitializer.getInstance().init(MtopDataProviderFactory.getDataProvider());
        //初始化登陆适配
        RemoteLogin.setLoginImpl(Mtop.instance(MtopDataProviderFactory.getDataProvider().getMtopInstance(), mApplication
                , MtopDataProviderFactory.getDataProvider().getTTID()), new CnUniMtopLoginRemoteImpl());

        initUserTrack();
        MilavanRuntime.getInstance().initCNLoginSDK(getStage());

        initCNPD(mApplication);

        // Time spent from the preference warm-up through CNPD setup.
        long interval = System.currentTimeMillis() - beginTime;

        initAPM(processName);
        try {
            // The steps inside run asynchronously on the high-priority global queue, so WindVane,
            // bridges and crash reporting may still be unset when init returns. The surrounding
            // try covers only scheduling the task, not exceptions thrown while it runs.
            DispatchUtil.getGlobalQueue(GlobalQueuePriority.HIGH).async(() -> {
                Nav.registerPreprocessor(new NavRedirectProcessor());
                initWindVane();
                // A failure in bridge registration is printed and logged, and the task still goes
                // on to set up crash reporting.
                try {
                    BridgeRegistor.registerWindVane();
                } catch (Exception e) {
                    e.printStackTrace();
                    CLog.i(TAG, "onFeatureLoaded" +
                            " BridgeRegistor.registerWindVane()", e.getMessage());
                }

                initAndFix();

                initCrashReport();

            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The boolean result of the reflective call is ignored, so init goes on whether or not the
        // class could be loaded.
        initTMDisguiser(mApplication);
        registerOrangeListener();

        // Image-loading hooks are installed last, on the calling thread, so they are ready once
        // init returns, even if the WindVane task has not finished.
        initiImageEngine(mApplication);
    }

    private void initWindVane() {
        // 打开日志
        WindVaneSDK.openLog(true);

        // TEST maps to DAILY, PRE to PRE and ONLINE to ONLINE. Any other stage leaves WindVane's
        // environment unchanged.
        if (Stage.TEST == mStage) {
            // 设置测试环境
            WindVaneSDK.setEnvMode(EnvEnum.DAILY);
        } else if (Stage.PRE == mStage) {
            // 设置预发布环境
            WindVaneSDK.setEnvMode(EnvEnum.PRE);
        } else if (Stage.ONLINE == mStage) {
            // 设置线上环境
            WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
        }

        // 播放器配置
        WVCommonConfig.commonConfig.useUCPlayer = true;

        // WindVane初始化必要数据
        WVAppParams initParams = new WVAppParams();
        String appKey = AppUtils.getAppkey(mStage, mApplication);
        String appVersion = AppUtils.getAppVerName(mApplication.getApplicationContext());
        IAppProvider appProvider = MilavanRuntime.getInstance().getAppProvider();
        initParams.ttid = AppUtils.getTTID(mApplication.getApplicationContext());
        initParams.appKey = appKey;
        initParams.appTag = AppUtils.getAppTag();
        initParams.appVersion = appVersion;

        // 视频播放器（UC播放器）启动需要的配置数据
        UCHASettings ucHASettings = new UCHASettings();
        ucHASettings.appid = AppUtils.getAppTag();
        // The UC video player settings reuse the app tag as the app id and the stage's app key as
        // the secret.
        ucHASettings.appSecret = AppUtils.getAppkey(mStage, mApplication);
        ucHASettings.debug = EnvUtil.isAppDebug();
        initParams.ucHASettings = ucHASettings;

        // The UC SDK key is set only when an app provider exists. Otherwise the params keep their
        // default.
        if (appProvider != null) {
            initParams.ucsdkappkeySec = appProvider.getUCsdkAppkeySec();
        }
        try {
            // An exception from WindVaneSDK.init is caught and printed, and plugin registration
            // below still runs.
            WindVaneSDK.init(mApplication.getApplicationContext(), initParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without an app provider, the file authority is set to an empty string rather than null.
        String authorityString = (appProvider != null) ? appProvider.getAuthorityString() : "";
        WVFileUtils.setAuthority(authorityString);

        // 注册通用的H5插件
        WVAPI.setup();
        MtopWVPluginRegister.register();

        // 注册 CnUniApp JsBridge Api/plugins
        initCnUniAppJsBridge();

        // 注册 CnStationApp JsBridge Api/plugins
        initStationJsbridge();

        // 离线包
        GlobalConfig.context = mApplication;
        // GlobalConfig receives the Application before the offline-package config and manager are
        // initialized, which read from it.
        GlobalConfig.zType = "3";
        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        WVPackageAppManager.getInstance().init(mApplication.getApplicationContext(), true);
        TBJsApiManager.initJsApi();
        TBConfigManager.getInstance().init(mApplication);
        // zcache开发者选项，只有 debug 版本可以进
        if (MilavanRuntime.getInstance().isDebuggable()) {
            // The ZCache developer plugin is exposed to pages only in debuggable builds.
            WVPluginManager.registerPlugin("ZCacheDev", ZCacheDev.class);
        }
    }

    private void initStationJsbridge() {


        // Several classes registered in initCnUniAppJsBridge are bound again here under other
        // names. For example, WvCnMtop answers to both "CnMtop" and "MtopJsApi", so pages may use
        // either name.
        WVPluginManager.registerPlugin("WVNavUrls", WVCnNavigation.class);
        WVPluginManager.registerPlugin("MtopJsApi", WvCnMtop.class);
        WVPluginManager.registerPlugin("VideoPlayModule", VideoPlayModule.class);
        WVPluginManager.registerPlugin("DeviceInfoModule", DeviceInfoModule.class);
        WVPluginManager.registerPlugin("VerifyModule", VerifyModule.class);
        WVPluginManager.registerPlugin("XoneJsApi", XoneJsApi.class);
        WVPluginManager.registerPlugin("LoginModule", WvCnLogin.class);
        WVPluginManager.registerPlugin("WirelessOssApi", WirelessOssApi.class);
        WVPluginManager.registerPlugin("MtopWVPlugin", CNStationMtopWVPlugin.class);
        WVPluginManager.registerPlugin("orangeModule", OrangeModule.class);
        WVPluginManager.registerPlugin(WVSensorModule.TAG, WVSensorModule.class);
        // Registers the scan view as a WindVane embedded view under its type constant.
        WVEVManager.registerEmbedView(CNScanEmbedView.SCAN_VIEW_TYPE, CNScanEmbedView.class, true);

    }

    /**
     * Static, and replaces the image engine and adapter fields on ImgService, as well as
     * UIManager's adapter. Each call installs new instances.
     */
    public static void initiImageEngine(Application mApplication) {
        ImgService.imageEngine = new ImageEngine() {

            @Override
            public void loadAlbumCover(Context context, String url, ImageView album) {
                // Album covers are decoded at 180x180 with the placeholder and center-crop, so
                // every cover fills a fixed square.
                commonLoadImg( context, url, 180, 180, R.drawable.ps_image_placeholder, true, album);
            }

            @Override
            public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
                // Passes -1 as the placeholder and no crop, so the image is limited only by the
                // given maximum size.
                commonLoadImg(context, url, maxWidth, maxHeight, -1, false, imageView);
            }

            @Override
            public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
                // The three-argument overload uses -1 for width, height and placeholder, which
                // commonLoadImg reads as "no override, no placeholder".
                commonLoadImg(context, url, imageView);
            }

            @Override
            public void loadGridImage(Context context, String url, ImageView imageView) {
                // Grid cells use the same path as album covers but at 200x200.
                commonLoadImg(context, url, 200, 200, R.drawable.ps_image_placeholder, true, imageView);
            }

            @Override
            public void loadSmallImage(Context context, String url, ImageView imageView, int maxWidth, int maxHeight, int defaultRes) {
                commonLoadImg(context, url, maxWidth, maxHeight, defaultRes, true, imageView);
            }

            @Override
            public void pauseRequests(Context context) {
                // 暂停加载
                try {
                    // pauseRequests and resumeRequests swallow every exception, such as one raised
                    // for a context that can no longer be used.
                    Glide.with(context).pauseRequests();
                } catch (Exception e) {
                }

            }

            @Override
            public void resumeRequests(Context context) {
                // 恢复加载
                try {
                    Glide.with(context).resumeRequests();
                } catch (Exception e) {
                }
            }
        };
        ImgService.imgServiceAdapter = new IImgServiceAdapter() {
            @Override
            public String getPhotoSavePath() {
                // Photos are saved in today's temp-cache directory, as returned by
                // ImageTempCacheUtil.
                return ImageTempCacheUtil.getImageTempCacheDirToday(mApplication, false);
            }

            @Override
            public String getFileProvider() {
                // No file provider authority is supplied to the image service.
                return null;
            }

            @Override
            public void downloadBitmap(String url, final DownLoadCallback downLoadCallback) {
                try {
                    // Each download gets a bitmap of its own, outside the memory cache: the image service recycles it.
                    Glide.with(mApplication)
                            .load(url)
                            .skipMemoryCache(true)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if (downLoadCallback != null) {
                                        downLoadCallback.onFailed();
                                    }
                                    // Returning false lets Glide continue its normal failure
                                    // handling after the callback runs.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Only a BitmapDrawable result is handed over. Any other
                                    // drawable type reaches neither onSuccess nor onFailed.
                                    if (downLoadCallback != null && resource instanceof BitmapDrawable) {
                                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                        downLoadCallback.onSuccess(bitmap);
                                    }
                                    return false;
                                }
                            }).submit();
                } catch (Exception e) {
                }
            }

            @Override
            public void ossUpload(PhotoManager.PictureBean image, OssUploadRequestParams params, OssUploadCallback callback) {
            }
        };
        UIManager.getInstance().init(mApplication, new UIServiceAdapter() {
            @Override
            public void displayImage(String url, ImageView imageView) {
                // 异常数据过滤
                if (imageView == null || TextUtils.isEmpty(url)) {
                    return;
                }

                commonLoadImg(imageView.getContext(), url, imageView);

            }

            @Override
            public void displayImage(int resId, ImageView imageView) {
                // 异常数据过滤
                if (imageView == null || resId == -1) {
                    return;
                }

                Glide.with(imageView.getContext())
                        .load(resId)
                        .into(imageView);
            }

            @Override
            public void loadImage(String url, final LoadImgCallback loadImgCallback) {
                // 异常数据过滤
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                Glide.with(mApplication)
                        .load(url)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (loadImgCallback != null) {
                                    loadImgCallback.onError();
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // As with downloadBitmap, only bitmap results reach onSuccess, and
                                // returning false leaves Glide's own handling in place.
                                if (loadImgCallback != null && resource instanceof BitmapDrawable) {
                                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                    loadImgCallback.onSuccess(bitmap);
                                }
                                return false;
                            }
                        }).submit();

            }
        });

    }

    /**
     * Convenience overload that applies no size override, no placeholder and no crop.
     */
    private static void commonLoadImg(Context context, String url, ImageView imageView) {
        commonLoadImg(context, url, -1, -1, -1, false, imageView);
    }

    /**
     * Shared Glide loader. Each -1 argument means "skip this option", and isCompress selects
     * center-crop. Any exception is swallowed, so a failed request leaves the view as it was.
     */
    private static void commonLoadImg(Context context, String url, int maxWidth, int maxHeight, int defaultRes, boolean isCompress, ImageView imageView) {
        try {
            // Requests for a context that fails the validity check are dropped before Glide.with
            // is reached.
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return;
            }
            RequestBuilder<Drawable> requestBuilder;
            // Content and web ("http", "https") addresses are parsed as a Uri; every other
            // string is loaded as a local file path.
            if (PictureMimeType.isContent(url) || url.startsWith("http")) {
                requestBuilder = Glide.with(context)
                        .load(Uri.parse(url))
                        .format(DecodeFormat.PREFER_RGB_565);
                // The size override is applied only when both bounds are given. (180,180)
                // overrides, while (-1,-1) or (300,-1) keep the target's own size.
                if (maxWidth != -1 && maxHeight != -1) {
                    requestBuilder.override(maxWidth, maxHeight);
                }
                if (defaultRes != -1) {
                    requestBuilder.placeholder(defaultRes);
                }
                if (isCompress) {
                    requestBuilder.centerCrop();
                }
                requestBuilder.into(imageView);

            } else {
                // This branch mirrors the Uri branch but wraps the string in a File, so a relative
                // or missing path fails inside Glide.
                requestBuilder = Glide.with(context)
                        .load(new File(url))
                        .format(DecodeFormat.PREFER_RGB_565);
                if (maxWidth != -1 && maxHeight != -1) {
                    requestBuilder.override(maxWidth, maxHeight);
                }
                if (defaultRes != -1) {
                    requestBuilder.placeholder(defaultRes);
                }
                if (isCompress) {
                    requestBuilder.centerCrop();
                }
                requestBuilder.into(imageView);
            }
        } catch (Exception e) {
        }
    }

    public static boolean initTMDisguiser(Application app) {
        try {
            // Loads the class by its name string through this class's loader. A missing class,
            // missing init method or invocation error all end in the catch and return false.
            Class<?> classType = MilavanInitializer.class.getClassLoader().loadClass("com.tmall.wireless.disguiser.TMDisguiser");
            Method method = classType.getDeclaredMethod("init", Application.class);
            // The class object is passed as the receiver; for a static init method, invoke ignores
            // the receiver.
            method.invoke(classType, app);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private void initCLog(IAppProvider iappProvider) {
        // The provider's process name is passed as both the full and the short process name.
        CLog.initTLog(
                mApplication,//context
                AppUtils.getAppkey(mStage, mApplication),//appkey
                iappProvider.getProcessName(),//process
                iappProvider.getProcessName(),//process_short
                AppUtils.getAppVerName(mApplication.getApplicationContext()),//versionName
                MilavanRuntime.getInstance().getUtdid()//utdid
        );
        // Debuggable runtimes also initialize TLog diagnostics.
        if (MilavanRuntime.getInstance().isDebuggable()) {
            TLogDiagnose.init();
        }
    }

    public void initAccs() {
        // Allows ACCS sessions to be created while the app is in the background.
        AwcnConfig.setAccsSessionCreateForbiddenInBg(false);
        int env = 0;
        // TEST maps to 2, PRE to 1 and everything else to 0. The same code feeds the ACCS
        // environment, the client config and the Agoo registration.
        if (Stage.TEST == mStage) {
            env = 2;
        } else if (Stage.PRE == mStage) {
            env = 1;
        } else {
            env = 0;
        }
        //ACCS初始化
        try {
            // The "default" tag built here is the one bindUserAccs, unbindAccs and
            // TaobaoRegister.setAccsConfigTag look up, so all four must use the same string.
            AccsClientConfig config = new AccsClientConfig.Builder()
                    .setTag("default")
                    .setAppKey(AppUtils.getAppkey(mStage, mApplication))
                    .setConfigEnv(env)
                    .setAutoUnit(false)
                    .build();

            // The environment is set on ACCSClient before init, then the client for the tag is
            // fetched and bound to the TTID, with GlobalAccsReceiver handling messages.
            ACCSClient.setEnvironment(mApplication, env);
            ACCSClient.init(mApplication, config);

            ACCSClient accsClient = ACCSClient.getAccsClient(config.getTag());
            //绑定服务并监听消息
            accsClient.bindApp(AppUtils.getTTID(mApplication), new GlobalAccsReceiver());

            //可选:注册ACCS channel状态监听
            accsClient.registerConnectStateListener(new AccsConnectStateListener() {
                @Override
                public void onConnected(TaoBaseService.ConnectInfo connectInfo) {
                    CLog.e("ACCSClient", TAG, "registerConnectStateListener onConnected: " + connectInfo);
                }

                @Override
                public void onDisconnected(TaoBaseService.ConnectInfo connectInfo) {
                    CLog.e("ACCSClient", TAG, "registerConnectStateListener onDisconnected: " + connectInfo);
                }
            });
            TaobaoRegister.setEnv(mApplication, env);
            TaobaoRegister.setAgooMsgReceiveService(CnUniAgooService.class.getName());
            TaobaoRegister.setAccsConfigTag(mApplication, "default");
            // Agoo registration runs with the same tag, stage app key and TTID. Both callbacks
            // only log, and the device token is not stored here.
            TaobaoRegister.register(mApplication, "default", AppUtils.getAppkey(mStage, mApplication), null,
                    AppUtils.getTTID(mApplication),
                    new IRegister() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            CLog.e("ACCSClient", TAG, "TaobaoRegister.register onSuccess: ");
                        }

                        @Override
                        public void onFailure(String errCode, String errDesc) {
                            CLog.e("ACCSClient", TAG, "TaobaoRegister.register onFailure: ");
                        }
                    });
            // Any exception in this sequence is caught and printed, so later steps are skipped
            // while init continues.
            ALog.setUseTlog(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the signed-in account to the "default" ACCS client. It does nothing when there is no
     * account id or the id is 0.
     */
    public void bindUserAccs() {
        try {
            ACCSClient accsClient = ACCSClient.getAccsClient("default");

            if (UserInfoUtils.getCnAccountId() == null || UserInfoUtils.getCnAccountId() == 0L) {
                return;
            }
            // The numeric account id is bound as its decimal string, for example 12345 becomes
            // "12345".
            accsClient.bindUser(String.valueOf(UserInfoUtils.getCnAccountId()));
        } catch (Exception e) {
            CLog.e("bindUserAccs", "accsClient", "e.getMessage: " + e.getMessage());
        }
    }

    /**
     * Static counterpart to bindUserAccs. Only AccsException is caught here, so any other
     * exception propagates to the caller.
     */
    public static void unbindAccs() {
        try {
            ACCSClient accsClient = ACCSClient.getAccsClient("default");
            accsClient.unbindUser();
        } catch (AccsException e) {
            e.printStackTrace();
        }
    }

    protected void registerOrangeListener() {
        // Listens on a single config group, the one named by the page-url service.
        String[] groupNames = new String[]{
                MilavanRuntime.getInstance().getPageUrlService().getOrangeGroupName()
        };
        OrangeAdaptor.registerOrangeListener(groupNames, (namespace, confMap) -> {
            CLog.i(TAG, "onConfigUpdate: " + namespace + " args: " + confMap);
            // The service is fetched again on each update, and the update is skipped if none is
            // registered at that moment.
            IPageUrlService instance =
                    MilavanRuntime.getInstance().getPageUrlService();
            if (instance == null) {
                return;
            }
            // Each config change asks the service to work out, save and return the expected valid
            // version, which is then logged.
            String version = instance.getAndSaveValidVersion(CNUniApp.getInstance());
            CLog.i(TAG, "onConfigUpdate: " + namespace + " 期望更新的版本: " + version);
        });
    }

    public void startForegroundService(Application application) {
        CLog.i(TAG, "startForegroundService");
        try {
            // Starts the foreground service only when an app provider is registered.
            IAppProvider iAppProvider = MilavanRuntime.getInstance().getAppProvider();
            if (iAppProvider != null) {
                Intent foregroundServiceIntent = new Intent();
                foregroundServiceIntent.setClass(application.getApplicationContext(), CNUniAgooForegroundService.class);
                // startForegroundService exists only from API 26 (O). On older versions nothing is
                // started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CLog.e(TAG, "", "startForegroundService");
                    application.getApplicationContext().startForegroundService(foregroundServiceIntent);
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "startForegroundService", "e.getMessage: " + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void saveEnv(@NonNull Stage env) {
        // Persists the stage's value. Only init in a debuggable build reads it back, so the change
        // takes effect at the next init and never in release builds.
        mSharedPreUtils.setEnvFlag(env.getValue());
    }


}
