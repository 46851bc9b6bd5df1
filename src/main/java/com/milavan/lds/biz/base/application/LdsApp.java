package com.milavan.lds.biz.base.application;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVPluginManager;

import androidx.annotation.NonNull;

import com.milavan.ap.core.application.PlatformApp;
import com.milavan.ap.core.cnuni.CnUniInitService;
import com.milavan.ap.core.jsbridge.service.ApJsBridgeService;
import com.milavan.ap.core.mtop.MtopDataProviderService;
import com.milavan.ap.core.mtop.RequestInitializer;
import com.milavan.ap.core.page.PageServiceProvider;
import com.milavan.ap.core.sls.GlobalSlsUploader;
import com.milavan.ap.feature.impl.oss.OssManager;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.callback.LoginListener;
import com.milavan.lds.biz.base.home.BaseHomeActivity;
import com.milavan.lds.biz.base.jsbridge.WvCnLdsCourier;
import com.milavan.lds.biz.base.jsbridge.WvCnPrivacy;
import com.milavan.lds.biz.base.jsbridge.adapter.LdsWVApiPluginAdapter;
import com.milavan.lds.biz.base.mtop.DefaultMtopDataProvider;
import com.milavan.lds.biz.base.mtop.monitor.LdsMtopTimeCorrectionMonitor;
import com.milavan.lds.biz.base.oss.LdsOssProvider;
import com.milavan.lds.biz.base.page.DefaultPageService;
import com.milavan.lds.biz.base.sls.LdsSlsProvider;
import com.milavan.lds.biz.base.supplychain.SupplyChainService;
import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;
import com.milavan.wenger_upgrade.upgrader.model.ApkVerifyResult;

/**
 * Application base of the LDS apps: hands the platform start its LDS services (gateway data,
 * pages, log and file upload, login data, JS-bridge plugins) and tells the app of each login. A
 * country app names its home screen and login data.
 */
public abstract class LdsApp extends PlatformApp {

    @Override
    public void beforeInitialize() {
        super.beforeInitialize();
        // After the router is up (the providers inject their services) and before init() starts the
        // middleware, whose log uploader needs its provider.
        GlobalSlsUploader.getInstance().setSlsProvider(new LdsSlsProvider());
        OssManager.getInstance().setOssProvider(new LdsOssProvider());
    }

    /**
     * The home screen that each login opens.
     */
    @NonNull
    public abstract Class<? extends BaseHomeActivity> getHomeActivityClass();

    public abstract ILoginDataProvider getLoginDataProvider();

    /**
     * Called after each login.
     */
    public void onUserLogin() {
    }

    /**
     * The version of the courier H5 pages (lds_epod_app) that the app starts with, until the upgrade
     * config names a newer one.
     */
    public String getDefaultH5Version() {
        return "0.0.1";
    }

    @NonNull
    @Override
    public MilavanRuntime.InitParam buildMilavanRuntimeInitParam(String ttid, String appFlag) {
        MilavanRuntime.InitParam initParam = super.buildMilavanRuntimeInitParam(ttid, appFlag);
        initParam.defaultH5Version = getDefaultH5Version();
        return initParam;
    }

    @Override
    public String getSupplyChainId() {
        return SupplyChainService.getInstance().getCurrentSupplyChainId();
    }

    @Override
    public String getUcKeyRelease() {
        return "";
    }

    @Override
    public String getUcKeyTest() {
        return "";
    }

    @Override
    public void initMtopDataProvider() {
        MtopDataProviderService.setDataProvider(new DefaultMtopDataProvider());
        MtopDataProviderService.getDataProvider().addMtopMonitor(new LdsMtopTimeCorrectionMonitor());
    }

    @Override
    public void initNetwork() {
        RequestInitializer.getInstance().init(MtopDataProviderService.getDataProvider());
    }

    @Override
    public void initPageCache() {
        PageServiceProvider.getInstance().init(PageServiceProvider.InitParam.builder()
                .pageService(new DefaultPageService())
                .build());
    }

    @Override
    public ApJsBridgeService.InitParam buildApJsBridgeServiceInitParam() {
        return ApJsBridgeService.InitParam.builder()
                .registerApWindvaneJsBridge(this::initBizJsBridge)
                .wvApiPluginAdapterCreator(LdsWVApiPluginAdapter::new)
                .build();
    }

    @Override
    public void initBizJsBridge() {
        WVPluginManager.registerPlugin(WvCnLdsCourier.MODULE, WvCnLdsCourier.class);
        WVPluginManager.registerPlugin(WvCnPrivacy.MODULE, WvCnPrivacy.class);
    }

    @Override
    public boolean moneHandleApkVerifyFailed(ApkVerifyResult result, NewUpgradePackageResult upgrade, boolean silent) {
        // Not handled here: the upgrade module keeps its own handling.
        return false;
    }

    @Override
    public void setInitLoginParam(CnUniInitService.InitLoginParam initLoginParam) {
        initLoginParam.loginDataProvider = getLoginDataProvider();
        initLoginParam.loginListener = new LoginListener() {
            @Override
            public void onRefreshSessionFailed(int errorCode, String errorMsg) {
            }

            @Override
            public void onSwitchEmployee(Long employeeId) {
            }

            @Override
            public void onLoginPageShow() {
            }

            @Override
            public void onGetUserFullInfo(boolean literatiEnable) {
            }

            @Override
            public void onLogin() {
                onUserLogin();
                // the home opens in a new task that clears the login page
                startActivity(new Intent(LdsApp.this, getHomeActivityClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }

            @Override
            public void onLogout() {
            }
        };
    }
}
