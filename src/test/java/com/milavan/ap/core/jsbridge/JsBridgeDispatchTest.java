package com.milavan.ap.core.jsbridge;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.jsbridge.bridge.WvCnApi;
import com.milavan.ap.core.jsbridge.bridge.WvCnClipboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeDispatchTest {

    private Application app;

    @Before
    public void setUp() {
        app = Pages.start();
        WVPluginManager.registerPlugin("CnApi", WvCnApi.class);
        WVPluginManager.registerPlugin("CnClipboard", WvCnClipboard.class);
    }

    private JSONObject call(String method, String params) {
        return Pages.call(method, params);
    }

    /** A page's call reaches the registered plugin's action and its answer comes back. */
    @Test
    public void callReachesPluginAndAnswers() {
        JSONObject yes = call("CnApi.canIUse", "{\"module\":\"CnClipboard\",\"method\":\"copiedToClipboard\"}");
        assertTrue(yes.getBooleanValue("success"));
        assertTrue(yes.getBooleanValue("data"));

        JSONObject no = call("CnApi.canIUse", "{\"module\":\"CnClipboard\",\"method\":\"paste\"}");
        assertFalse(no.getBooleanValue("data"));
    }

    /** A missing module, and an action that throws on empty params, are answered as failures. */
    @Test
    public void badParamsAnswerFailure() {
        JSONObject empty = call("CnApi.canIUse", "");
        assertFalse(empty.getBooleanValue("success"));
        assertEquals("WINDVANE_INTERFACE_EXCEPTION", empty.getString("errorCode"));

        JSONObject noModule = call("CnApi.canIUse", "{\"method\":\"x\"}");
        assertEquals("INVALID_PARAM", noModule.getString("errorCode"));
    }

    /** Unknown plugins and actions get the container's no-handler error. */
    @Test
    public void unknownNameOrActionIsNoHandler() {
        for (String method : new String[]{"Nope.x", "CnApi.nope", "CnApi"}) {
            Pages.Page page = new Pages.Page();
            assertFalse(WVJsBridge.getInstance().callMethod(app, null, method, "{}", page));
            assertTrue(page.successes.isEmpty());
            assertTrue(page.errors.get(0).contains("HY_NO_HANDLER"));
        }
    }
}
