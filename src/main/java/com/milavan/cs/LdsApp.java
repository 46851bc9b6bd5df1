package com.milavan.cs;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.application.RouteTables;
import com.milavan.ap.core.util.SecurityGuardUtils;
import com.milavan.ap.runtime.enums.AppEnvEnum;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.login.utils.LoginSdkVersionCheck;
import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.service.scan.ScanImageManager;
import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.bridge.BridgeRegister;
import com.milavan.cs.config.service.AppConfigProviderService;
import com.milavan.cs.language.LanguageInit;
import com.milavan.cs.scan.ScanUploadConfigProvider;
import com.milavan.cs.service.sls.GlobalLogUploadService;
import com.milavan.cs.sp.CommonSharedPreferencesClient;
import com.milavan.cs.sp.ExpiringSharedPreferencesClient;
import com.milavan.cs.sp.PrivacyAgreementSharedPreferencesClient;
import com.milavan.cs.sp.SharedPreferenceUtils;
import com.milavan.cs.sp.UserSharedPreferencesClient;
import com.milavan.cs.syncdata.SyncDataScheduler;

import java.util.Map;

/**
 * The station app's base application: on top of the common start it opens the station's task
 * database and settings stores and hands the initializer the supply chain's providers (app,
 * gateway data, login settings and languages) before anything reads them, and once the common
 * setup is done registers the station's JS-bridge plugins, starts the log upload and the data
 * sync, and hands the scan-image upload its settings. Country apps extend it.
 */
public class LdsApp extends CNUniApp {

    @Override
    protected void beforeInitialize() {
        super.beforeInitialize();
        // the station screens' base (PlatformActivity) and the photo bridge read ARouter: started first, as PlatformApp does
        RouteTables.register(this);
        ARouter.init(this);
        // the app keys, read as the ES start reads its own (PlatformApp.initRuntime): the security store keeps a key once
        // read, and the initializer picks the one of its stage
        for (AppEnvEnum env : AppEnvEnum.values()) {
            SecurityGuardUtils.getAppKey(env, this);
        }
        LdsDatabase.init(this);
        SharedPreferenceUtils.getInstance().initSp(this);
        CommonSharedPreferencesClient.initSp(this);
        ExpiringSharedPreferencesClient.initSp(this);
        PrivacyAgreementSharedPreferencesClient.initSp(this);
        UserSharedPreferencesClient.initSp(this);
        AppConfigProviderService.init(this);
        MilavanRuntime.getInstance().setAppProvider(AppConfigProviderService.getInstance().getAppProvider());
        MtopDataProviderFactory.setDataProvider(AppConfigProviderService.getInstance().getMtopDataProvider());
        // the station app's login data is the V2 SDK's (LdsAppProvider); said before the initializer's
        // first login-info read, which comes before the login data is handed over
        LoginSdkVersionCheck.setIsV2_x(true);
        LanguageInit.initCNProvider(this);
        LanguageInit.init(this);
    }

    @Override
    protected void afterInitialize() {
        super.afterInitialize();
        BridgeRegister.registerWindVaneBridge();
        GlobalLogUploadService.init();
        SyncDataScheduler.getInstance().schedule();
        ScanImageManager.getInstance().setConfigProvider(new ScanUploadConfigProvider());
    }

    /**
     * Puts the app's own extra parameters into the map that the gateway data provider hands on
     * with each request. The base app adds none; country apps add theirs.
     */
    public void setMtopExtraParams(Map<String, String> params) {
    }
}
