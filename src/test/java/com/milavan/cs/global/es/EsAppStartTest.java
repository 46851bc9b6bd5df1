package com.milavan.cs.global.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.application.PlatformApp;
import com.milavan.ap.core.mtop.MtopDataProviderService;
import com.milavan.ap.core.page.PageServiceProvider;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.feature.intf.page.IPageUrlService;
import com.milavan.cs.global.es.page.EsPageUrlService;
import com.milavan.lds.biz.base.jsbridge.WvCnLdsCourier;
import com.milavan.lds.biz.base.jsbridge.WvCnPrivacy;
import com.milavan.lds.biz.base.mtop.DefaultMtopDataProvider;
import com.milavan.lds.biz.base.page.DefaultPageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** The app's start: EsApp runs the platform start with the LDS services, plugins and routes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EsApp.class)
public class EsAppStartTest {

    @Test
    public void startFillsTheRegistries() {
        EsApp app = (EsApp) RuntimeEnvironment.getApplication();
        assertSame(app, PlatformApp.getInstance());
        // JS bridge: the LDS plugins are registered
        assertNotNull(WVPluginManager.getPluginInfo(WvCnLdsCourier.MODULE));
        assertNotNull(WVPluginManager.getPluginInfo(WvCnPrivacy.MODULE));
        // router: the page-url service is the Spanish one
        Object pages = ARouter.getInstance().build("/ap_feature_page/page_url").navigation();
        assertTrue(pages instanceof EsPageUrlService);
        assertTrue(((IPageUrlService) pages).getPageUrlByVersion("history-page").endsWith("#/history-page"));
        // gateway data and page services, app language
        assertTrue(MtopDataProviderService.getDataProvider() instanceof DefaultMtopDataProvider);
        assertTrue(PageServiceProvider.getInstance().getPageService() instanceof DefaultPageService);
        assertEquals(new Locale("es", "ES"), LanguageUtils.getInstance().getCurrentAppLanguage());
    }
}
