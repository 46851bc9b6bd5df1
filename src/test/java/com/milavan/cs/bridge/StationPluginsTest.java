package com.milavan.cs.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.embed.WVEVManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.milavan.ap.embedview.GoogleMapEmbedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Station pages call CnMediaPlayer (scan sounds) and CnWindVaneUtils (native view check). */
@RunWith(RobolectricTestRunner.class)
public class StationPluginsTest {
    static class Answers extends WVCallBackContext {
        final List<String> got = new ArrayList<>();

        Answers() {
            super(null);
        }

        @Override
        public void success(String result) {
            got.add("ok:" + result);
        }

        @Override
        public void error(String result) {
            got.add("fail:" + result);
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the names BridgeRegister.registerWindVaneBridge registers them under; the embed view as EsApp does
        WVPluginManager.registerPlugin(WvCnMediaPlayer.MODULE, WvCnMediaPlayer.class);
        WVPluginManager.registerPlugin("CnWindVaneUtils", WvCnWindVaneUtils.class);
        WVEVManager.registerEmbedView("googlemap", GoogleMapEmbedView.class, true);
    }

    private Answers call(String method, String params) throws InterruptedException {
        Answers a = new Answers();
        WVJsBridge.getInstance().callMethod(activity, null, method, params, a);
        for (int i = 0; i < 100 && a.got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @Test
    public void scanSoundsAnswerSuccess() throws Exception {
        for (String action : new String[]{"playScanSuccess", "playScanFailure"}) {
            Answers a = call("CnMediaPlayer." + action, "{}");
            assertTrue(a.got.toString(), a.got.get(0).startsWith("ok:") && a.got.get(0).contains("\"success\":true"));
        }
    }

    @Test
    public void nativeViewCheckNamesRegisteredViewsOnly() throws Exception {
        assertTrue(call("CnWindVaneUtils.checkNativeViewAvailable", "{\"name\":\"googlemap\"}").got.get(0).contains("\"available\":true"));
        assertTrue(call("CnWindVaneUtils.checkNativeViewAvailable", "{\"name\":\"radar\"}").got.get(0).contains("\"available\":false"));
        Answers empty = call("CnWindVaneUtils.checkNativeViewAvailable", "{}");
        assertEquals(1, empty.got.size());
        assertTrue(empty.got.toString(), !empty.got.get(0).contains("available"));
    }

    @Test
    public void nativeViewCheckWithoutParamsAsksForTheName() throws Exception {
        Answers none = call("CnWindVaneUtils.checkNativeViewAvailable", "");
        assertEquals(1, none.got.size());
        assertTrue(none.got.toString(), none.got.get(0).contains("moduleName"));
    }
}
