package com.milavan.wireless.hybridx;

import android.app.Application;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.wireless.hybridx.framework.he.HeManager;
import com.milavan.wireless.hybridx.framework.he.IHybridUT;
import com.milavan.wireless.hybridx.framework.util.ContextUtil;
import com.milavan.wireless.hybridx.he.weex.HeWeexPlugin;
import com.milavan.wireless.hybridx.he.weex2.HeWeex2Module;
import com.taobao.android.weex_framework.MUSEngine;
import com.taobao.weex.WXSDKEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.mtop.util.ErrorConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hybrid base as the app's start loads it: containers, API suites and a page's "HeWindvanePlugin.invokeHe". */
@RunWith(RobolectricTestRunner.class)
public class HybridBaseStartTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final IHybridUT appTracker = HeManager.getInstance().getiHybridUT();
    private final List<String> answers = Collections.synchronizedList(new ArrayList<>());
    private final WVCallBackContext page = new WVCallBackContext(null) {
        @Override
        public void success(String result) {
            answers.add("success " + result);
        }

        @Override
        public void error(String result) {
            answers.add("error " + result);
        }
    };

    @After
    public void restoreTheAppsBase() {
        ContextUtil.setContext(app);
        HeManager.getInstance().setiHybridUT(appTracker);
    }

    private JSONObject call(String method, String domain, String apiMethod) {
        return call(method, domain, apiMethod, "{}");
    }

    /** The page's answer, once it came (a gateway request answers on its own thread). */
    private JSONObject call(String method, String domain, String apiMethod, String apiParams) {
        JSONObject params = new JSONObject();
        params.put("domain", domain);
        params.put("method", apiMethod);
        params.put("params", apiParams);
        int before = answers.size();
        WVJsBridge.getInstance().callMethod(app, null, method, params.toJSONString(), page);
        for (int i = 0; i < 100 && answers.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(20_000_000);
        }
        String last = answers.get(answers.size() - 1);
        return JSON.parseObject(last.substring(last.indexOf(' ') + 1));
    }

    @Test
    public void startRegistersTheContainersAndAPageCallReachesASuite() {
        assertSame(HeWeexPlugin.class, WXSDKEngine.getModule("HeWeexPlugin"));
        assertSame(HeWeex2Module.class, MUSEngine.getModule("HeWeex2Module"));
        assertTrue(HeManager.getInstance().hasHybridApi("file", "isExist"));

        JSONObject answer = call("HeWindvanePlugin.invokeHe", "base", "getHeInfo");
        assertTrue(answers.get(0).startsWith("success"));
        assertTrue(answer.getJSONObject("data").getBooleanValue("heNewVersion"));
    }

    @Test
    public void baseAndNetworkDomainsAnswerFromTheApp() {
        assertEquals("7.5.3", call("HeWindvanePlugin.invokeHe", "base", "getAppInfo").getJSONObject("data").getString("appVersionName"));
        long time = call("HeWindvanePlugin.invokeHe", "base", "getServerTime").getJSONObject("data").getLongValue("time");
        assertEquals(MilavanRuntime.getInstance().currentTimeMillis(), time, 5000);

        String api = "mtop.milavan.hybrid.echo";
        String request = "{\"api\":\"" + api + "\",\"data\":{\"parcel\":\"P-1\"}}";
        MtopSetting.setLocalAnswer(api, r -> "{\"ret\":[\"SUCCESS::ok\"],\"data\":" + r.getData() + "}");
        JSONObject answer = call("HeWindvanePlugin.invokeHe", "network", "requestMtop", request);
        assertEquals("P-1", answer.getJSONObject("data").getJSONObject("data").getString("parcel"));
        MtopSetting.setLocalAnswer(api, null);
        assertEquals(ErrorConstant.ERRCODE_NETWORK_ERROR, call("HeWindvanePlugin.invokeHe", "network", "requestMtop", request).getString("errorCode"));
    }

    @Test
    public void aPermissionRequestWithoutPermissionsIsAnswered() {
        JSONObject answer = call("HeWindvanePlugin.invokeHe", "permission", "doCheckAndRequest");
        assertEquals("1002", answer.getString("errorCode"));
    }

    @Test
    public void unknownApisFailAndGoToTheAppsTracker() {
        ShadowLog.clear();
        JSONObject answer = call("HeWindvanePlugin.invokeHe", "base", "noSuchMethod");
        assertTrue(answers.get(0).startsWith("error"));
        assertEquals("hx0002", answer.getString("errorCode"));
        boolean tracked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UT")) {
            tracked |= item.msg.contains("HX_API_FAIL") && item.msg.contains("noSuchMethod");
        }
        assertTrue(tracked);

        // An action the plugin does not offer is the bridge's "no handler".
        assertFalse(WVJsBridge.getInstance().callMethod(app, null, "HeWindvanePlugin.other", "{}", page));
    }

    @Test
    public void aContainerThatFailsToLoadDoesNotStopTheNextOne() {
        WVPluginManager.unregisterPlugin("HeWindvanePlugin");
        try {
            // Without an application the mini container fails (and, at the end, activity management).
            Initer.initApp(null, null, new int[]{Initer.Container.MINI, Initer.Container.WINDVANE});
        } catch (NullPointerException expected) {
        }
        assertNotNull(WVPluginManager.getPluginInfo("HeWindvanePlugin"));
    }
}
