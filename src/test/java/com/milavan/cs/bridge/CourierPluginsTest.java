package com.milavan.cs.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.app.ecos.EcosApp;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.courierinfo.model.CourierInfoDomain;
import com.milavan.cs.language.LanguageUtil;
import com.milavan.cs.protocol.CnProtocolUtil;
import com.milavan.cs.sp.UserSharedPreferencesClient;
import com.milavan.cs.upgrade.AppUpgradeService;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.MTopHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.intf.MtopSetting;
import tb.EventBusHelper;

/** Station pages ask CnLdsCourier who the courier is and CnUpgrade whether the app has a new version (plugins the station app's start, cs.LdsApp under EcosApp, registers). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcosApp.class)
public class CourierPluginsTest {
    private static final String UPGRADE_API = "mtop.milavan.terminal.iot.xone.ota.queryotaflow";

    /** The page's answers, as StationPluginsTest keeps them. */
    static class Answers extends StationPluginsTest.Answers {

        /** What the plugin handed the page: the answer's {success, data}. */
        JSONObject answer() {
            assertTrue(got.toString(), got.size() == 1 && got.get(0).startsWith("ok:"));
            JSONObject answer = JSON.parseObject(got.get(0).substring(3)).getJSONObject("data");
            assertEquals(got.toString(), Boolean.TRUE, answer.getBoolean("success"));
            return answer;
        }
    }

    private Activity activity;
    private final List<AppUpgradeService.AppNewVersionChangeEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(AppUpgradeService.AppNewVersionChangeEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBusHelper.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBusHelper.getDefault().unregister(this);
        MtopSetting.removeParam(gateway(), MtopSetting.GROUP_RESPONSE, HttpHelper.formatFinalApiName(UPGRADE_API));
        LdsAppRuntime.hasNewVersion = false;
    }

    /** The gateway instance the upgrade module's calls go through (the app's, see MTopHelper). */
    private static String gateway() {
        if (MTopHelper.instance() == null) {
            MTopHelper.initialize(RuntimeEnvironment.getApplication());
        }
        return MTopHelper.instance().getMtop().getInstanceId();
    }

    private Answers call(String method, String params) throws InterruptedException {
        Answers a = new Answers();
        WVJsBridge.getInstance().callMethod(activity, null, method, params, a);
        for (int i = 0; i < 200 && a.got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @Test
    public void courierInfoCarriesTheRightsTheAgreementsAndTheHub() throws Exception {
        CourierInfoDomain courier = new CourierInfoDomain();
        courier.canInviteHelper = true;
        UserSharedPreferencesClient.getInstance().putCourierInfo(courier);
        LdsAppRuntime.saveTaskResCode("HUB-7");

        JSONObject data = call("CnLdsCourier.getCourierInfo", "{}").answer().getJSONObject("data");
        String lang = LanguageUtil.getCurrentLanguage(activity);
        assertEquals(Boolean.TRUE, data.getBoolean("canInviteHelper"));
        assertEquals("HUB-7", data.getString("hubResCode"));
        assertEquals(CnProtocolUtil.getServiceProtocol(lang), data.getString("serviceAgreementUrl"));
        assertEquals(CnProtocolUtil.getPrivacyProtocol(lang), data.getString("privacyAgreementUrl"));
    }

    @Test
    public void withoutCourierInfoThePageGetsNoData() throws Exception {
        JSONObject answer = call("CnLdsCourier.getCourierInfo", "{}").answer();
        assertTrue(answer.toJSONString(), answer.get("data") == null);
    }

    @Test
    public void aNewerVersionOnThePlatformIsReportedAndRemembered() throws Exception {
        MtopSetting.setParam(gateway(), MtopSetting.GROUP_RESPONSE, HttpHelper.formatFinalApiName(UPGRADE_API), "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":{\"needUpgrade\":true,"
                + "\"appVersion\":\"9.9.9\",\"planId\":8,\"packageUrl\":\"https://cdn.example/es.apk\"}}}");
        JSONObject data = call("CnUpgrade.upgrade", "{\"focusCheck\":false}").answer().getJSONObject("data");
        assertEquals(Boolean.TRUE, data.getBoolean("hasNewVersion"));
        assertTrue(LdsAppRuntime.hasNewVersion);
        // the home screen hears of it (its upgrade menu entry shows)
        assertEquals(1, events.size());
        assertTrue(events.get(0).hasNewVersion);
        assertEquals(Boolean.TRUE, call("CnUpgrade.hasNewVersion", "{}").answer().getJSONObject("data").getBoolean("hasNewVersion"));
    }

    @Test
    public void aFailedCheckAnswersNoNewVersionAndChangesNothing() throws Exception {
        JSONObject data = call("CnUpgrade.upgrade", "").answer().getJSONObject("data");
        assertEquals(Boolean.FALSE, data.getBoolean("hasNewVersion"));
        assertFalse(LdsAppRuntime.hasNewVersion);
        assertTrue(events.isEmpty());
    }
}
