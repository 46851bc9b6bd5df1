package com.milavan.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnuni.app.ecos.EcosApp;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cs.config.EsAppConfigProvider;
import com.milavan.cs.config.appprovider.EsAppProvider;
import com.milavan.cs.config.mtopprovider.EsMtopDataProvider;
import com.milavan.cs.config.service.AppConfigProviderService;
import com.milavan.cs.login.GlobalMobileLoginFragment;
import com.milavan.cs.login.GlobalUserLoginFragment;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.task.enums.EventNameEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The station app's own start (cs.LdsApp, the base of EcosApp): the supply chain's providers and its JS-bridge plugins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcosApp.class)
public class LdsAppStartTest {

    @Test
    public void theStartHandsTheInitializerTheSupplyChainsProviders() {
        AppConfigProviderService service = AppConfigProviderService.getInstance();
        assertTrue(service.getAppConfigProvider() instanceof EsAppConfigProvider);
        assertTrue(service.getAppProvider() instanceof EsAppProvider);
        assertSame(service.getAppProvider(), MilavanRuntime.getInstance().getAppProvider());
        assertTrue(MtopDataProviderFactory.getDataProvider() instanceof EsMtopDataProvider);
        assertEquals("es", service.getAppConfigProvider().getRegion());
        assertEquals("cnglobal-lds-epod-es-log", service.getSlsConfig().project);

        LoginApprearanceExtensions login = MilavanRuntime.getInstance().getAppProvider().getLoginDataProvider()
                .getLoginDataV2().getCustomizedLoginAppearance();
        assertSame(GlobalUserLoginFragment.class, login.getFullyCustomizeLoginFragment());
        assertSame(GlobalMobileLoginFragment.class, login.getFullyCustomizeMobileLoginFragment());
        assertFalse(login.needRegister());
    }

    @Test
    public void thePagesReachTheStationPluginsAfterTheStart() throws Exception {
        for (String name : new String[]{"CnTaskApi", "CnSyncData", "CnPlatformContext", "CnLdsCourier", "CnUpgrade", "TBDeviceInfo"}) {
            assertNotNull(name, WVPluginManager.getPluginInfo(name));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] answer = new String[1];
        WVJsBridge.getInstance().callMethod(activity, null, "CnPlatformContext.getPlatformContext", "{}", new WVCallBackContext(null) {
            @Override
            public void success(String result) {
                answer[0] = "ok:" + result;
            }

            @Override
            public void error(String result) {
                answer[0] = "fail:" + result;
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the languages that the start registered for the ES supply chain
        assertTrue(answer[0], answer[0].startsWith("ok:"));
        for (String language : new String[]{"es_ES", "pt_PT", "en_US", "\"osPlatform\":\"android\""}) {
            assertTrue(answer[0], answer[0].contains(language));
        }
    }

    @Test
    public void theStationsLogsGoToTheLogStoreThatTheStartSetUp() throws Exception {
        LogUtils.logOtherEvent("ScanTest", EventNameEnum.LOGIN, "parcel P-42 scanned");
        java.io.File store = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(),
                "sls/" + AppConfigProviderService.getInstance().getSlsConfig().project);
        String kept = "";
        for (int i = 0; i < 100 && !kept.contains("parcel P-42 scanned"); i++) {
            Thread.sleep(20);
            java.io.File[] files = store.listFiles();
            kept = files == null || files.length == 0 ? "" : new String(java.nio.file.Files.readAllBytes(files[0].toPath()));
        }
        assertTrue(kept, kept.contains("parcel P-42 scanned") && kept.contains("ScanTest"));
    }
}
