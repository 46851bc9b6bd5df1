package com.milavan.cs.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.milavan.cs.language.LanguageService;
import com.milavan.cs.language.LanguageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** A station page switches the app's language through CnLdsLanguage.switchLanguage. */
@RunWith(RobolectricTestRunner.class)
public class LdsLanguagePluginTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the name BridgeRegister.registerWindVaneBridge registers it under
        WVPluginManager.registerPlugin(WvCnLdsLanguage.MODULE, WvCnLdsLanguage.class);
        LanguageUtil.setLocaleByLanguage("en", Locale.US);
        LanguageUtil.setLocaleByLanguage("es", new Locale("es", "ES"));
        LanguageService.getInstance().setCurrentLanguage(activity, "en");
    }

    private StationPluginsTest.Answers call(String params) throws InterruptedException {
        StationPluginsTest.Answers a = new StationPluginsTest.Answers();
        WVJsBridge.getInstance().callMethod(activity, null, "CnLdsLanguage.switchLanguage", params, a);
        for (int i = 0; i < 100 && a.got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @Test
    public void registeredLanguageIsAppliedAndHomeReopens() throws Exception {
        StationPluginsTest.Answers a = call("{\"language\":\"es\"}");
        assertTrue(a.got.toString(), a.got.get(0).contains("\"success\":true"));
        assertEquals("es", LanguageService.getInstance().getCurrentLanguage(activity));
        assertEquals("es", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownLanguageIsRefusedAndNothingChanges() throws Exception {
        StationPluginsTest.Answers a = call("{\"language\":\"xx\"}");
        assertTrue(a.got.toString(), a.got.get(0).contains("\"success\":false,\"errorCode\":\"SWITCH_LANGUAGE_FAILED\""));
        assertEquals("en", LanguageService.getInstance().getCurrentLanguage(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
