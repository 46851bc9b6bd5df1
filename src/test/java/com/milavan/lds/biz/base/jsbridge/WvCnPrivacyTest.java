package com.milavan.lds.biz.base.jsbridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.feature.impl.cache.CacheManager;
import com.milavan.ap.jsbridge.base.bridge.BaseBridgeService;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.lds.biz.base.jsbridge.adapter.LdsWVApiPluginAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** A page asks CnPrivacy for the agreements and gets the ones of the app's language. */
@RunWith(RobolectricTestRunner.class)
public class WvCnPrivacyTest {

    @Test
    public void agreementsFollowTheAppLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        MilavanRuntime.getInstance().init(MilavanRuntime.InitParam.builder().application(app).build());
        CacheManager.getInstance().init(app);
        // as LdsApp hands the bridge its adapter and registers the plugin at start
        BaseBridgeService.getInstance().initWvApiPluginAdapterCreator(LdsWVApiPluginAdapter::new);
        WVPluginManager.registerPlugin(WvCnPrivacy.MODULE, WvCnPrivacy.class);

        // the languages EsApp.initLanguage offers
        LanguageUtils.getInstance().addLanguages(Locale.US, com.milavan.ap.feature.impl.img.R.string.english);
        LanguageUtils.getInstance().addLanguages(new Locale("es", "ES"), com.milavan.lds.biz.base.R.string.spanish);
        LanguageUtils.getInstance().setAppLanguage(new Locale("es", "ES"));
        JSONObject es = WvCnLdsCourierTest.call(app, "CnPrivacy.getPrivacyInfo");
        assertEquals("https://page.milavan.com/cn/docs#/content/milavan_eco_courier_app_privacy_policy_ES", es.getString("privacyPolicyUrl"));
        assertEquals("https://page.milavan.com/cn/cn-docs/?id=ecoscooting_app_es_gtc&pageType=content", es.getString("serviceAgreementUrl"));

        LanguageUtils.getInstance().setAppLanguage(Locale.US);
        assertEquals("https://page.milavan.com/cn/docs#/content/milavan_eco_courier_app_privacy_policy_EN", WvCnLdsCourierTest.call(app, "CnPrivacy.getPrivacyInfo").getString("privacyPolicyUrl"));
    }
}
