package com.milavan.cnuni.service.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.config.CNAppProider;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnuni.basic.env.CnUniEnv;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.CNUniLoginServiceTest;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.utils.LoginSdkVersionCheck;
import com.milavan.cnuni.service.login.v2.ILoginDataV2;
import com.milavan.cnuni.service.login.v7.ILoginDataV7;
import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.service.request.dataprovider.CNDefaultMtopDataProvider;
import com.milavan.cnuni.service.url.BasePageUrlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app's start (CNUniApp -> MilavanInitializer) registers the JS bridge's plugins and the login service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MilavanInitializerTest.App.class)
public class MilavanInitializerTest {

    /** A cnuni app: its own setup gives the runtime an app provider and a page URL service, as the apps do. */
    public static class App extends CNUniApp {
        @Override
        protected void beforeInitialize() {
            // Statics that an earlier test's app left are reset, as in a new process.
            CNUniLoginServiceTest.freshProcess();
            // This app's login data is the V2 SDK's (MilavanRuntime hands on V2 data only).
            LoginSdkVersionCheck.setIsV2_x(true);
            // The app's own settings: its gateway data (with the app) and its app provider.
            CNDefaultMtopDataProvider mtop = new CNDefaultMtopDataProvider();
            mtop.setApplication(this);
            MtopDataProviderFactory.setDataProvider(mtop);
            MilavanRuntime.getInstance().setAppProvider(new Provider(this));
        }

        @Override
        protected void initPageUrlService() {
            MilavanRuntime.getInstance().setPageUrlService(new BasePageUrlService() {
                @Override
                public String getOrangeGroupName() {
                    return "cnuni_page_version";
                }

                @Override
                public String getPageVersion() {
                    return "1.0.0";
                }

                @Override
                public String getAndSaveValidVersion(Context context) {
                    return "1.0.0";
                }
            });
        }
    }

    static class Provider implements IAppProvider {
        private final CNAppProider loginHost;
        private String processName;

        Provider(Context context) {
            loginHost = new CNAppProider();
            loginHost.setContext(context);
        }

        @Override public String getAppTag() { return "cnuni"; }
        @Override public String getAppVersionName() { return "1.0.0"; }
        @Override public String[] getUCsdkAppkeySec() { return new String[0]; }
        @Override public String getTTID() { return "10000001@cnuni_android_1.0.0"; }
        @Override public void setProcessName(String name) { processName = name; }
        @Override public String getAuthorityString() { return "com.milavan.cs.global.es.fileprovider"; }
        @Override public String getProcessName() { return processName == null ? "main" : processName; }
        @Override public Class getHomePage() { return Activity.class; }
        @Override public String getHomePageUrl() { return "https://h5.example.test/home"; }

        @Override
        public ILoginDataProvider getLoginDataProvider() {
            return new ILoginDataProvider() {
                @Override public CnUniEnv getEnv() { return CnUniEnv.TEST; }
                @Override public String getAppVerName() { return "1.0.0"; }
                @Override public String getTTID() { return Provider.this.getTTID(); }
                @Override public ILoginDataV7 getLoginDataV7() { return null; }

                @Override
                public ILoginDataV2 getLoginDataV2() {
                    return new ILoginDataV2() {
                        @Override public CNLoginSytle getCustomerLoginStyle() { return null; }
                        @Override public IDataProvider getDataProvider() { return loginHost; }
                        @Override public LoginApprearanceExtensions getCustomizedLoginAppearance() { return null; }
                    };
                }
            };
        }
    }

    static class Answers extends WVCallBackContext {
        final List<String> got = new ArrayList<>();

        Answers() {
            super(null);
        }

        @Override public void success(String result) { got.add("ok:" + result); }
        @Override public void error(String result) { got.add("fail:" + result); }
    }

    private static void awaitPlugin(String name) throws InterruptedException {
        for (int i = 0; i < 200 && WVPluginManager.getPluginInfo(name) == null; i++) {
            Thread.sleep(25);
        }
    }

    @Test
    public void startRegistersTheBridgePluginsAndALoginService() throws Exception {
        assertTrue(CNUniLoginService.isInit());
        awaitPlugin("CnClipboard");
        awaitPlugin("CnStorage");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Answers a = new Answers();
        WVJsBridge.getInstance().callMethod(page, null, "CnClipboard.copiedToClipboard", "{\"content\":\"MAIL-9\"}", a);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MAIL-9", cm.getText().toString());
        assertNotNull(WVPluginManager.getPluginInfo("CnStorage"));
        assertNotNull(WVPluginManager.getPluginInfo("CnLogin"));
        assertTrue(a.got.toString(), a.got.get(0).startsWith("ok:"));
        assertEquals(RuntimeEnvironment.getApplication(), CNUniLoginService.getApplication());
    }
}
