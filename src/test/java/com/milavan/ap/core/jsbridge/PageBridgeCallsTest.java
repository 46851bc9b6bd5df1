package com.milavan.ap.core.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.taobao.windvane.webview.WVBridgeScript;
import android.util.Log;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.log.CNLog;
import com.milavan.ap.feature.impl.R;
import com.milavan.ap.feature.impl.signature.SignatureActivity;
import com.milavan.cnuni.service.webview.view.CnWVUCWebView;
import com.milavan.cs.global.es.home.NewHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import me.panavtec.drawableview.DrawableView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls that the ES home's H5 page sends through the JS bridge from its own (pooled) web view. */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeCallsTest {

    @Test
    public void pluginsActOnThePageActivity() {
        NewHomeActivity home = Pages.home();
        JSONObject answer = Pages.call(Pages.webView(home), "CnNavigation.openBrowser", "{\"url\":\"https://page.milavan.com/help\"}");
        assertTrue(answer.toJSONString(), answer.getBooleanValue("success"));
        assertEquals("https://page.milavan.com/help", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void signaturePanelAnswersWithTheDrawnSignature() {
        NewHomeActivity home = Pages.home();
        Pages.Page page = Pages.send(Pages.webView(home), "CnSignature.openSignaturePanel", "{}");
        Intent toPanel = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SignatureActivity.class.getName(), home.getPackageManager().resolveActivity(toPanel, 0).activityInfo.name);
        SignatureActivity panel = Robolectric.buildActivity(SignatureActivity.class, new Intent(toPanel)).setup().get();
        DrawableView pad = panel.findViewById(R.id.paintView);
        stroke(pad, 100, 100, 400, 200);
        stroke(pad, 120, 300, 380, 320);
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(pad, "paths")).size());
        panel.findViewById(R.id.buttonConfirm).performClick();
        assertTrue(panel.isFinishing());

        shadowOf(home).receiveResult(toPanel, Activity.RESULT_OK, shadowOf(panel).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // the first ("wait") reply keeps the call alive; this is the final one
        assertEquals(page.errors.toString(), 1, page.successes.size());
        JSONObject data = JSON.parseObject(page.successes.get(0)).getJSONObject("data").getJSONObject("data");
        assertTrue(data.getString("path").endsWith(".png"));
        assertTrue(new File(data.getString("path")).length() > 0);
        assertNotEquals("-1", data.getString("image"));
    }

    private static void stroke(DrawableView pad, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x1, y1, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void pageLogLandsInTheAppLog() throws IOException {
        NewHomeActivity home = Pages.home();
        JSONObject answer = Pages.call(Pages.webView(home), "CnCLog.i", "{\"tag\":\"page\",\"msg\":\"parcel ES0001 scanned\"}");
        assertTrue(answer.getBooleanValue("success"));
        String logged = new String(Files.readAllBytes(CNLog.getLogFile(null).toPath()), StandardCharsets.UTF_8);
        assertTrue(logged.contains(" " + Log.INFO + " page: parcel ES0001 scanned\n"));
    }

    @Test
    public void notificationReachesThePage() {
        NewHomeActivity home = Pages.home();
        CnWVUCWebView webView = Pages.webView(home);
        JSONObject answer = Pages.call(webView, "CnEventBroadcast.postNotificationToJS", "{\"event\":\"parcelScanned\",\"data\":{\"code\":\"ES0001\"}}");
        assertTrue(answer.getBooleanValue("success"));
        assertEquals(WVBridgeScript.fireEventScript("parcelScanned", "{\"code\":\"ES0001\"}"),
                shadowOf(webView.getCoreView()).getLastEvaluatedJavascript());
    }

    @Test
    public void locationOfAFixAndTheRecentOnes() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        NewHomeActivity home = Pages.home();
        CnWVUCWebView webView = Pages.webView(home);

        Pages.Page page = Pages.send(webView, "CnLocation.getLocation", "{\"needSaveToRecent\":true}");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.4168);
        fix.setLongitude(-3.7038);
        fix.setTime(System.currentTimeMillis());
        for (int i = 0; i < 50 && page.successes.isEmpty() && page.errors.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(locationManager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page.errors.toString(), 1, page.successes.size());
        JSONObject location = JSON.parseObject(page.successes.get(0)).getJSONObject("data");
        assertTrue(location.toJSONString(), location.getBooleanValue("success"));
        assertEquals(40.4168, location.getJSONObject("data").getDoubleValue("latitude"), 1e-9);

        JSONObject recent = Pages.call(webView, "CnLocation.getRecentLocations", "{}");
        assertEquals(recent.toJSONString(), -3.7038, recent.getJSONArray("data").getJSONObject(0).getDoubleValue("longitude"), 1e-9);
    }
}
