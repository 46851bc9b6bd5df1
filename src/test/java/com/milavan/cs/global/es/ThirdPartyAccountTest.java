package com.milavan.cs.global.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.cnlogin.biz.h5.WebViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** An account page asks CnMemberSdk to bind or authorise a third-party account: with no third-party sign-in, it gets the failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EsApp.class)
public class ThirdPartyAccountTest {

    @Test
    public void bindingsAndTaobaoAuthAnswerThePage() {
        WebViewerActivity page = Robolectric.buildActivity(WebViewerActivity.class,
                new Intent().putExtra("UrlKey", "https://login.example/account")).setup().get();
        assertTrue(call(page, "bindAlipay").matches("error .*\"errorCode\":\"10004\".*"));
        assertTrue(call(page, "bindTaobao").matches("error .*\"errorCode\":\"10004\".*"));
        // a failed authorisation answers without an auth code
        assertEquals("ok{\"ret\":\"HY_SUCCESS\"}", call(page, "taobaoOauth").replaceAll("\\s", ""));
    }

    private static String call(WebViewerActivity page, String action) {
        List<String> answers = new ArrayList<>();
        WVJsBridge.getInstance().callMethod(page, null, "CnMemberSdk." + action, "{}", new WVCallBackContext(null) {
            @Override
            public void success(String result) {
                answers.add("ok " + result);
            }

            @Override
            public void error(String result) {
                answers.add("error " + result);
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(action + " " + answers, 1, answers.size());
        return answers.get(0);
    }
}
