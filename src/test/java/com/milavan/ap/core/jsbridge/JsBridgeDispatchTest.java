package com.milavan.ap.core.jsbridge;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.application.RouteTables;
import com.milavan.ap.core.jsbridge.bridge.WvCnApi;
import com.milavan.ap.core.jsbridge.bridge.WvCnClipboard;
import com.milavan.ap.jsbridge.base.bridge.BaseBridgeService;
import com.milavan.ap.jsbridge.base.bridge.plugin.WVApiPluginAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeDispatchTest {

    /** Takes the answers that would go back to the page. */
    static class Page extends WVCallBackContext {
        final List<String> successes = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        Page() {
            super(null);
        }

        @Override
        public void success(String result) {
            successes.add(result);
        }

        @Override
        public void error(String result) {
            errors.add(result);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RouteTables.register(app);
        ARouter.init(app);
        BaseBridgeService.getInstance().initWvApiPluginAdapterCreator(WVApiPluginAdapter::new);
        WVPluginManager.registerPlugin("CnApi", WvCnApi.class);
        WVPluginManager.registerPlugin("CnClipboard", WvCnClipboard.class);
    }

    private JSONObject call(String method, String params) {
        Page page = new Page();
        WVJsBridge.getInstance().callMethod(app, null, method, params, page);
        assertTrue(page.errors.isEmpty());
        assertEquals(1, page.successes.size());
        return JSON.parseObject(page.successes.get(0)).getJSONObject("data");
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
            Page page = new Page();
            assertFalse(WVJsBridge.getInstance().callMethod(app, null, method, "{}", page));
            assertTrue(page.successes.isEmpty());
            assertTrue(page.errors.get(0).contains("HY_NO_HANDLER"));
        }
    }
}
