package com.milavan.ap.core.jsbridge;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.jsbridge.bridge.WvCnClipboard;
import com.milavan.ap.core.jsbridge.bridge.WvCnMapNav;
import com.milavan.ap.core.jsbridge.bridge.WvCnStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plugins under the names that ApJsBridgeService registers them with, called as a page calls them. */
@RunWith(RobolectricTestRunner.class)
public class BridgePluginsTest {

    private Application app;

    @Before
    public void setUp() {
        app = Pages.start();
        WVPluginManager.registerPlugin("CnStorage", WvCnStorage.class);
        WVPluginManager.registerPlugin("CnClipboard", WvCnClipboard.class);
        WVPluginManager.registerPlugin("CnMapNav", WvCnMapNav.class);
    }

    @Test
    public void storageKeepsValuesPerModule() {
        Pages.call("CnStorage.set", "{\"moduleName\":\"m\",\"key\":\"k\",\"value\":\"v1\"}");
        assertEquals("v1", Pages.call("CnStorage.get", "{\"moduleName\":\"m\",\"key\":\"k\"}").getJSONObject("data").getString("value"));
        assertEquals("", Pages.call("CnStorage.get", "{\"moduleName\":\"other\",\"key\":\"k\"}").getJSONObject("data").getString("value"));

        assertEquals("k", Pages.call("CnStorage.remove", "{\"moduleName\":\"m\",\"key\":\"k\"}").getJSONObject("data").getString("key"));
        assertEquals("", Pages.call("CnStorage.get", "{\"moduleName\":\"m\",\"key\":\"k\"}").getJSONObject("data").getString("value"));
    }

    @Test
    public void clipboardTakesTheText() {
        assertTrue(Pages.call("CnClipboard.copiedToClipboard", "{\"content\":\"LP0001\"}").getBooleanValue("success"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LP0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertFalse(Pages.call("CnClipboard.copiedToClipboard", "{\"content\":\"\"}").getBooleanValue("success"));
    }

    @Test
    public void mapNavOpensTheChosenMapApp() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject ok = Pages.call(page, "CnMapNav.gotoMapApp",
                "{\"mapType\":\"Google\",\"latitude\":\"1.3\",\"longitude\":\"103.8\",\"transportMode\":\"bicycle\"}");
        assertTrue(ok.getBooleanValue("success"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("google.navigation:q=1.3,103.8&mode=b", intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getPackage());

        JSONObject unknown = Pages.call(page, "CnMapNav.gotoMapApp", "{\"mapType\":\"Bing\"}");
        assertEquals("NOT_SUPPORT", unknown.getString("errorCode"));
    }
}
