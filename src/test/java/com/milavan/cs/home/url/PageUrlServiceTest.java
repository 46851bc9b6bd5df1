package com.milavan.cs.home.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.milavan.cnuni.app.ecos.EcosApp;
import com.milavan.cnuni.basic.storage.SharePreferenceHelper;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cs.home.model.BaseGlobalPageUrls;
import com.taobao.orange.OrangeConfig;

import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Home pages are H5 pages of one page version: the shipped one, or the one the config maps this app version to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcosApp.class)
public class PageUrlServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the config SDK (started once per JVM by the app's start) reads this test's app
        OrangeConfig.getInstance().init(app, OrangeConfig.getInstance().getOConfig());
        // the page version store lives as long as the JVM: start each test with none stored
        SharePreferenceHelper.getInstance(app, BaseLdsPageUrlService.MODULE_NAME_H5).getSharedPreferences().edit().clear().commit();
        // a new service each test (as EcosApp.initPageUrlService sets it), so nothing is remembered between tests
        MilavanRuntime.getInstance().setPageUrlService(new EsPageUrlService());
    }

    private void config(String json) {
        app.getSharedPreferences(OrangeConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(BaseLdsPageUrlService.KEY_H5_PAGE_VERSION, json).commit();
    }

    @Test
    public void pagesComeFromTheShippedVersionWithoutConfig() {
        String url = new BaseGlobalPageUrls() { }.getTaskListPageUrl();
        assertTrue(url, url.startsWith("https://") && url.endsWith("/lds_epod_app/7.3.16/index.html#/task-list-page"));
    }

    @Test
    public void configMapsThisAppVersionToItsPageVersionAndKeepsIt() {
        config("{\"versions\":[{\"pageVersion\":\"7.5.9\",\"nativeVersionExp\":\"<7.0.0\"},"
                + "{\"pageVersion\":\"7.5.8\",\"nativeVersionExp\":\">=7.5.0\"}]}");
        assertTrue(new BaseGlobalPageUrls() { }.getMyInfoPageUrl().endsWith("/7.5.8/index.html#/my-info-page"));
        // the mapped version is stored: a later run without the config still uses it
        config(null);
        assertEquals("7.5.8", new EsPageUrlService().getPageVersion(app));
    }

    @Test
    public void versionsForOtherHubsAreNotUsed() {
        config("{\"versions\":[{\"pageVersion\":\"7.5.8\",\"nativeVersionExp\":\"*\",\"hubList\":[\"HUB-X\"]}]}");
        assertEquals("7.3.16", MilavanRuntime.getInstance().getPageUrlService().getPageVersion(app));
    }

    @Test
    public void homeStartTakesAVersionThatCameAfterFirstUse() {
        EsPageUrlService service = (EsPageUrlService) MilavanRuntime.getInstance().getPageUrlService();
        assertEquals("7.3.16", service.getPageVersion(app));
        config("{\"versions\":[{\"pageVersion\":\"7.5.8\",\"nativeVersionExp\":\"*\"}]}");
        assertEquals("7.3.16", service.getPageVersion(app));
        service.updateH5Version();
        assertEquals("7.5.8", service.getPageVersion(app));
        assertEquals("7.5.8", service.getVersionUsed());
    }
}
