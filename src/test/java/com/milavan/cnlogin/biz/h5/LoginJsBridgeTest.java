package com.milavan.cnlogin.biz.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.cnlogin.biz.LoginTestEnv;
import com.milavan.cnlogin.biz.common.util.eventbus.Event;
import com.milavan.cnlogin.biz.common.util.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginJsBridgeTest {
    private Application app;
    private final List<String> answers = new ArrayList<>();

    private final WVCallBackContext callback = new WVCallBackContext(null) {
        @Override
        public void success(String result) {
            answers.add("ok " + result);
        }

        @Override
        public void error(String result) {
            answers.add("error " + result);
        }
    };

    @Before
    public void setUp() {
        app = LoginTestEnv.start();
    }

    @Test
    public void memberSdkPluginAnswersThePage() {
        assertTrue(WVJsBridge.getInstance().callMethod(app, null, "CnMemberSdk.getSdkVersion", "{}", callback));
        assertFalse(WVJsBridge.getInstance().callMethod(app, null, "CnMemberSdk.noSuchAction", "{}", callback));
        assertTrue(answers.get(0), answers.get(0).startsWith("ok") && answers.get(0).contains("7.0.0.7-fix4"));
        assertTrue(answers.get(1), answers.get(1).contains("HY_NO_HANDLER"));
    }

    @Test
    public void loginPageResultGoesToItsListener() {
        List<Event> events = new ArrayList<>();
        EventBus.getDefault().registerEventListener("ACTION_H5", events::add);
        Intent intent = new Intent(app, WebViewerActivity.class).putExtra("UrlKey", "https://login.example/verify")
            .putExtra("eventName", "ACTION_H5");
        WebViewerActivity page = Robolectric.buildActivity(WebViewerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        WVJsBridge.getInstance().callMethod(page, null, "CnWVJSBridge.setLoginResult", "{\"result\":\"success\",\"token\":\"t-9\"}", callback);

        assertEquals(String.valueOf(answers), 1, events.size());
        assertEquals("success", events.get(0).params.get("result"));
        assertTrue(String.valueOf(events.get(0).params.get("PARAM_LOGIN_PARAM")).contains("t-9"));
        assertTrue(page.isFinishing());
    }
}
