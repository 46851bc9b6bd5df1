package com.milavan.ap.core.application;

import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.milavan.ap.core.cnuni.CnUniInitService;
import com.milavan.cnlogin.base.biz.entity.CNDomainCountry;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.init.CNSite;
import com.milavan.cnlogin.biz.common.config.LoginAppearanceExtensions;
import com.milavan.cnlogin.biz.init.DefaultAppProvider;
import com.milavan.cnuni.basic.env.CnUniEnv;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.v2.ILoginDataV2;
import com.milavan.cnuni.service.login.v7.ILoginDataV7;
import com.milavan.mone.monitor.MoneMonitor;
import com.milavan.ap.core.mtop.ILoginProxy;
import com.milavan.ap.core.page.IPageService;
import com.milavan.ap.core.page.PageServiceProvider;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.core.mtop.MtopDataProviderService;
import com.milavan.ap.core.mtop.RequestInitializer;
import com.milavan.ap.core.mtop.dataprovider.AbstractMtopDataProvider;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.user.IUser;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;
import mtopsdk.mtop.intf.MtopSetting;
import com.milavan.wenger_upgrade.upgrader.model.ApkVerifyResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The platform's start, as an app built on it runs it: runtime, router, JS bridge, login, middleware. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlatformAppStartTest.App.class)
public class PlatformAppStartTest {

    /** An app on the platform, saying only what the platform asks of it. */
    public static class App extends PlatformApp {
        boolean bizBridgeRegistered;

        @Override public String getAppFlavor() { return "global"; }
        @Override public String getSupplyChainId() { return "7"; }
        @Override public String getUcKeyRelease() { return ""; }
        @Override public String getUcKeyTest() { return ""; }
        @Override public void initAppStartTool() { }
        boolean wentHome;

        @Override
        public void initLanguage() {
            LanguageUtils.getInstance().addLanguages(Locale.US, com.milavan.ap.feature.impl.img.R.string.english);
            LanguageUtils.getInstance().addLanguages(new Locale("es", "ES"), com.milavan.ap.feature.impl.img.R.string.spanish);
        }
        @Override
        public void initMtopDataProvider() {
            MtopDataProviderService.setDataProvider(new AbstractMtopDataProvider() {
                @Override public ILoginProxy getLoginProxy() { return param -> { }; }
                @Override public String getOnlineDomain() { return "acs.online.local"; }
                @Override public String getPreDomain() { return "acs.pre.local"; }
                @Override public String getDailyDomain() { return "acs.daily.local"; }
            });
        }

        @Override
        public void initNetwork() {
            RequestInitializer.getInstance().init(MtopDataProviderService.getDataProvider());
        }
        @Override public String getDefaultCountryCode() { return "SG"; }
        @Override
        public void setInitLoginParam(CnUniInitService.InitLoginParam initLoginParam) {
            initLoginParam.loginDataProvider = new ILoginDataProvider() {
                @Override public CnUniEnv getEnv() { return CnUniEnv.get(MilavanRuntime.getInstance().getAppEnv().getValue()); }
                @Override public String getAppVerName() { return MilavanRuntime.getInstance().getAppVersion(); }
                @Override public String getTTID() { return getTTid(); }
                @Override public ILoginDataV2 getLoginDataV2() { return null; }

                @Override
                public ILoginDataV7 getLoginDataV7() {
                    return new ILoginDataV7() {
                        @Override public CNDomainCountry getDomainCode() { return CNDomainCountry.DE; }
                        @Override public LoginAppearanceExtensions getCustomizedLoginAppearance() { return new LoginAppearanceExtensions(); }

                        @Override
                        public DefaultAppProvider getAppProvider() {
                            return new DefaultAppProvider(App.this, CNEnv.ONLINE, CNSite.MILAVAN_B, getTTid());
                        }
                    };
                }
            };
        }
        @Override
        public void initPageCache() {
            IPageService home = (IPageService) Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{IPageService.class},
                    (proxy, method, args) -> {
                        wentHome |= method.getName().startsWith("gotoHome");
                        return null;
                    });
            PageServiceProvider.getInstance().init(PageServiceProvider.InitParam.builder().pageService(home).build());
        }

        @Override
        public boolean moneHandleApkVerifyFailed(ApkVerifyResult result, NewUpgradePackageResult upgrade, boolean silent) {
            return false;
        }

        @Override
        public void initBizJsBridge() {
            bizBridgeRegistered = true;
        }
    }

    @Test
    public void startJoinsRuntimeRouterAndBridge() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, PlatformApp.getInstance());
        assertSame(app, MilavanRuntime.getInstance().getApplication());
        assertEquals("7", MilavanRuntime.getInstance().getSupplyChainId());
        assertEquals("SG", MilavanRuntime.getInstance().getCountry());
        assertTrue(ARouter.getInstance().build("/ap_feature_common/cache").navigation() instanceof ICache);
        assertTrue(app.bizBridgeRegistered);
        assertTrue(MoneMonitor.Companion.getInstanceLazy().isInitialized());
        for (String name : new String[]{"CnCamera", "CnStorage", "CnMtop", "CnLogin", "CnOffline", "CnLdsLanguage"}) {
            assertNotNull(name, WVPluginManager.getPluginInfo(name));
        }

        assertTrue(call(app, "CnStorage.set", "{\"moduleName\":\"m\",\"key\":\"k\",\"value\":\"v\"}").success);
        assertTrue(call(app, "CnStorage.get", "{\"moduleName\":\"m\",\"key\":\"k\"}").answer.contains("\"value\":\"v\""));
        IUser user = (IUser) ARouter.getInstance().build("/ap_feature_common/user").navigation();
        assertFalse(user.isLogin());
        assertEquals("HY_SUCCESS", JSON.parseObject(call(app, "CnLogin.getAccountInfo", "{}").answer).getString("ret"));
    }

    @Test
    public void pageGatewayCallsGoThroughTheAppsRequestService() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        MtopSetting.setParam(MtopDataProviderService.getDataProvider().getMtopInstance(), "RESPONSE", "mtop.lds.task.count",
                "{\"api\":\"mtop.lds.task.count\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"count\":3}}");
        Answer ok = call(app, "CnMtop.send", "{\"api\":\"mtop.lds.task.count\",\"v\":\"1.0\",\"data\":{}}");
        assertEquals(ok.answer, 3, JSON.parseObject(ok.answer).getJSONObject("data").getJSONObject("data").getIntValue("count"));

        Answer down = call(app, "CnMtop.send", "{\"api\":\"mtop.lds.unknown\",\"v\":\"1.0\",\"data\":{}}");
        assertEquals("HY_FAILED", JSON.parseObject(down.answer).getString("ret"));
        assertEquals("ANDROID_SYS_NETWORK_ERROR", JSON.parseObject(down.answer).getJSONObject("data").getString("errorCode"));
    }

    @Test
    public void pageSwitchesTheAppLanguageAmongTheSupportedOnes() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals("HY_SUCCESS", JSON.parseObject(call(app, "CnLdsLanguage.switchLanguage", "{\"language\":\"es\"}").answer).getString("ret"));
        assertEquals(new Locale("es", "ES"), LanguageUtils.getInstance().getCurrentAppLanguage());
        assertTrue(app.wentHome);
        assertTrue(call(app, "CnLdsLanguage.currentLanguage", "{}").answer.contains("\"language\":\"es\""));

        Answer unsupported = call(app, "CnLdsLanguage.switchLanguage", "{\"language\":\"fr\"}");
        assertEquals("HY_FAILED", JSON.parseObject(unsupported.answer).getString("ret"));
        assertEquals(new Locale("es", "ES"), LanguageUtils.getInstance().getCurrentAppLanguage());
    }

    static class Answer {
        boolean success;
        String answer;
    }

    /** A page's call "Name.action"; waits for its one answer (some plugins answer from a worker thread). */
    private static Answer call(App app, String method, String params) throws InterruptedException {
        final Answer answer = new Answer();
        final CountDownLatch done = new CountDownLatch(1);
        WVJsBridge.getInstance().callMethod(app, null, method, params, new WVCallBackContext(null) {
            @Override
            public void success(String result) {
                answer.success = true;
                answer.answer = result;
                done.countDown();
            }

            @Override
            public void error(String result) {
                answer.answer = result;
                done.countDown();
            }
        });
        for (int i = 0; i < 250 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull(method + " got no answer", answer.answer);
        return answer;
    }
}
