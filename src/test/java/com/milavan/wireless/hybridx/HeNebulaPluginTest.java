package com.milavan.wireless.hybridx;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5PluginManager;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A page's "invokeHe" call through the Nebula container, where the app's start registered HeNebulaPlugin, into the API suites. */
@RunWith(RobolectricTestRunner.class)
public class HeNebulaPluginTest {

    private final List<JSONObject> answers = new ArrayList<>();
    private final H5BridgeContext bridge = new H5BridgeContext() {
        @Override
        public boolean sendBridgeResult(JSONObject result) {
            answers.add(result);
            return true;
        }

        @Override
        public boolean sendBridgeResultWithCallbackKept(JSONObject result) {
            answers.add(result);
            return true;
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static H5PluginManager nebula() {
        return ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).getPluginManager();
    }

    private JSONObject invoke(String domain, String method) {
        JSONObject param = new JSONObject();
        param.put("domain", domain);
        param.put("method", method);
        param.put("params", "{}");
        assertTrue(nebula().dispatch(new H5Event("invokeHe", param, activity), bridge));
        return answers.get(answers.size() - 1);
    }

    @Test
    public void answersARegisteredApi() {
        JSONObject answer = invoke("base", "getHeInfo");
        assertTrue(answer.getBooleanValue("success"));
        assertTrue(answer.getJSONObject("data").getBooleanValue("heNewVersion"));
    }

    @Test
    public void reportsUnknownApisAndAnswersEmptyWithoutAResult() {
        JSONObject unknown = invoke("base", "noSuchMethod");
        assertFalse(unknown.getBooleanValue("success"));
        assertEquals("hx0002", unknown.getString("errorCode"));
        // The app's base service gives no device info: the page gets {}.
        JSONObject answer = invoke("base", "getDeviceInfo");
        assertTrue(answer.getBooleanValue("success"));
        assertTrue(answer.getJSONObject("data").isEmpty());
        // virtualPath answers a failure of its own when the service gives no path.
        assertEquals("-1", invoke("base", "virtualPath").getString("errorCode"));
    }

    @Test
    public void ignoresOtherActions() {
        assertFalse(nebula().dispatch(new H5Event("other", new JSONObject(), activity), bridge));
        assertTrue(answers.isEmpty());
    }
}
