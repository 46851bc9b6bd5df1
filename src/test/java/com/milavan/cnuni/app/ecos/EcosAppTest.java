package com.milavan.cnuni.app.ecos;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.home.url.EsPageUrlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** EcosApp, the ES station app of the cnuni generation: its start sets the station home, its page versions and the station plugins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcosApp.class)
public class EcosAppTest {

    @Test
    public void theStartSetsTheStationHomeItsPagesAndPlugins() {
        assertTrue(LdsAppRuntime.getHomeService() instanceof EsHomeService);
        assertTrue(MilavanRuntime.getInstance().getPageUrlService() instanceof EsPageUrlService);
        assertTrue(EsGlobalPageUrls.getInstance().getHelperListPage().endsWith("/index.html#/helper-list-page"));
        for (String plugin : new String[]{"CnLdsCourier", "CnUpgrade", "CnTaskApi"}) {
            assertNotNull(plugin, WVPluginManager.getPluginInfo(plugin));
        }
    }
}
