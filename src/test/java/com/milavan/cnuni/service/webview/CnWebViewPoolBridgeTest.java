package com.milavan.cnuni.service.webview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.WVWebView;
import android.webkit.WebView;

import com.milavan.cnuni.service.jsbridge.storage.WvCnStorage;
import com.milavan.cnuni.service.webview.def.ICnWVWebView;
import com.milavan.cnuni.service.webview.view.CnWVUCWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CnWebViewPoolBridgeTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The name MilavanInitializer registers the storage plugin under.
        WVPluginManager.registerPlugin("CnStorage", WvCnStorage.class);
    }

    private static String lastScript(ICnWVWebView webView) {
        WebView page = webView instanceof WVUCWebView ? ((WVUCWebView) webView).getCoreView() : (WVWebView) webView;
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void ucPageCallReachesPluginAndAnswerComesBack() {
        ICnWVWebView webView = CnWebViewPool.getInstance().acquireWebView(activity, "home", true);
        assertTrue(webView instanceof CnWVUCWebView);
        WVJsBridge.getInstance().callMethod(webView, "CnStorage.set",
                "{\"moduleName\":\"m\",\"key\":\"station\",\"value\":\"S-42\"}", "1");
        WVJsBridge.getInstance().callMethod(webView, "CnStorage.get", "{\"moduleName\":\"m\",\"key\":\"station\"}", "2");
        String script = lastScript(webView);
        assertNotNull(script);
        assertTrue(script, script.contains("onSuccess('2'") && script.contains("S-42"));
    }

    @Test
    public void namedWebViewIsReusedAndUnknownActionIsRefused() {
        ICnWVWebView first = CnWebViewPool.getInstance().acquireWebView(activity, "orders", false);
        first.setLoadFinished(true);
        CnWebViewPool.getInstance().recycleWebView(first);
        ICnWVWebView second = CnWebViewPool.getInstance().acquireWebView(activity, "orders", false);
        assertSame(first, second);
        WVJsBridge.getInstance().callMethod(second, "CnStorage.clearAll", "{}", "9");
        assertTrue(lastScript(second).contains("onFailure('9'"));
    }

    @Test
    public void replacementStaysCachedWhenTheForceReleasedOwnerRecycles() {
        ICnWVWebView first = CnWebViewPool.getInstance().acquireWebView(activity, "sign", false);
        first.setInUse(true);
        ICnWVWebView second = CnWebViewPool.getInstance().acquireWebView(activity, "sign", false);
        second.setLoadFinished(true);
        CnWebViewPool.getInstance().recycleWebView(first);
        CnWebViewPool.getInstance().recycleWebView(second);
        assertSame(second, CnWebViewPool.getInstance().acquireWebView(activity, "sign", false));
    }
}
