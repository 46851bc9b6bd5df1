package com.milavan.lds.biz.base.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cs.global.es.EsApp;
import com.milavan.lds.biz.base.courierinfo.CourierInfoClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.intf.MtopSetting;

/** A page asks CnLdsCourier for the courier: it gets what the gateway last sent, with the agreements of the app language. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EsApp.class)
public class WvCnLdsCourierTest {

    private static final String API = "mtop.milavan.export.lts.standard.getCourierInfo";

    @Test
    public void pageGetsTheSavedCourierInfo() {
        Application app = RuntimeEnvironment.getApplication();
        CourierInfoClient.getInstance().clean();
        assertNull(call(app, "CnLdsCourier.getCourierInfo"));

        MtopSetting.setLocalAnswer(API, request -> "{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":"
                + "{\"success\":true,\"data\":{\"userType\":\"COURIER_HELPER\",\"canInviteHelper\":false,\"warehouseResCode\":\"HUB-7\"}}}");
        // the home asks the gateway for the courier at start; the answer comes back on the request thread
        refresh();

        JSONObject courier = call(app, "CnLdsCourier.getCourierInfo");
        assertEquals("COURIER_HELPER", courier.getString("userType"));
        assertEquals(Boolean.FALSE, courier.getBoolean("canInviteHelper"));
        assertEquals("HUB-7", courier.getString("hubResCode"));
        // EsApp's default language is Spanish
        assertEquals("https://page.milavan.com/cn/docs#/content/milavan_eco_courier_app_privacy_policy_ES", courier.getString("privacyAgreementUrl"));
        MtopSetting.setLocalAnswer(API, null);
    }

    /** A refresh that fails (no answer from the gateway) keeps the courier saved before. */
    @Test
    public void failedRefreshKeepsTheSavedCourierInfo() {
        MtopSetting.setLocalAnswer(API, request -> "{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":"
                + "{\"success\":true,\"data\":{\"warehouseResCode\":\"HUB-9\"}}}");
        refresh();
        MtopSetting.setLocalAnswer(API, null);
        refresh();
        assertEquals("HUB-9", call(RuntimeEnvironment.getApplication(), "CnLdsCourier.getCourierInfo").getString("hubResCode"));
    }

    /** The home's courier refresh, waited for until its callback ran. */
    static void refresh() {
        List<Object> got = new ArrayList<>();
        CourierInfoClient.getInstance().getAndSaveCourierInfo(got::add);
        for (int i = 0; i < 50 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /** What the page gets from the bridge method: the data of a successful answer. */
    static JSONObject call(Application app, String method) {
        List<String> answers = new ArrayList<>();
        WVCallBackContext page = new WVCallBackContext(null) {
            @Override
            public void success(String result) {
                answers.add(result);
            }

            @Override
            public void error(String result) {
                answers.add("error " + result);
            }
        };
        WVJsBridge.getInstance().callMethod(app, null, method, "{}", page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        JSONObject answer = JSON.parseObject(answers.get(0)).getJSONObject("data");
        assertEquals(Boolean.TRUE, answer.getBoolean("success"));
        return answer.getJSONObject("data");
    }
}
