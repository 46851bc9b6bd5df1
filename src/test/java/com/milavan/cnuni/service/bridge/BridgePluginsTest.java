package com.milavan.cnuni.service.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.service.bridge.util.DevelopTool;
import com.milavan.cnuni.service.jsbridge.VerifyModule;
import com.milavan.cnuni.service.jsbridge.account.WvCnLogin;
import com.milavan.cnuni.service.jsbridge.mtop.WvCnMtop;
import com.milavan.cnuni.service.jsbridge.navigation.WVCnNavigation;
import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.service.ui.activity.VerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.intf.MtopSetting;

/**
 * Plugins are registered by BridgeRegistor (and under MilavanInitializer's names), and called the way a
 * page's "Name.action" call reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgePluginsTest {

    /** Answers the call got: "ok:<json>", "keep:<json>" or "fail:<json>". */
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
        public void successAndKeepAlive(String result) {
            got.add("keep:" + result);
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
        // The app's bridge registration; CnMtop and VerifyModule are MilavanInitializer's own names.
        BridgeRegistor.registerWindVane();
        WVPluginManager.registerPlugin("CnMtop", WvCnMtop.class);
        WVPluginManager.registerPlugin("VerifyModule", VerifyModule.class);
    }

    private Answers call(Activity page, String method, String params) {
        Answers answers = new Answers();
        WVJsBridge.getInstance().callMethod(page, null, method, params, answers);
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    @Test
    public void clipboardCopiesTheText() {
        Answers a = call(activity, "CnClipboard.copiedToClipboard", "{\"content\":\"MAIL-123\"}");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MAIL-123", cm.getText().toString());
        assertTrue(a.got.get(0).startsWith("ok:"));
    }

    @Test
    public void barcodeImageIsDrawnAndEmptyTextRefused() {
        Answers a = call(activity, "CnImage.toBarcodeImage", "{\"text\":\"MAIL-123\"}");
        String image = JSON.parseObject(a.got.get(0).substring(3)).getJSONObject("data").getJSONObject("data").getString("image");
        assertTrue(a.got.toString(), image != null && image.length() > 100);
        assertTrue(call(activity, "CnImage.toBarcodeImage", "{\"text\":\"\"}").got.get(0).contains("INVALID_PARAM"));
    }

    @Test
    public void firedEventReachesTheRegisteredListener() {
        Answers listener = call(activity, "CnEventBroadcast.registerEventListener", "{\"event\":\"orderChanged\"}");
        call(activity, "CnEventBroadcast.fireEvent", "{\"event\":\"orderChanged\",\"data\":{\"mailNo\":\"M1\"}}");
        String last = listener.got.get(listener.got.size() - 1);
        assertTrue(last, last.startsWith("keep:") && last.contains("M1"));
    }

    @Test
    public void pageMtopCallIsAnsweredThroughTheRequestService() {
        MtopSetting.setParam(MtopDataProviderFactory.getDataProvider().getMtopInstance(), "RESPONSE", "mtop.cnuni.page.q",
                "{\"api\":\"mtop.cnuni.page.q\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"count\":3}}");
        Answers ok = call(activity, "CnMtop.send", "{\"api\":\"mtop.cnuni.page.q\",\"callbackRunOnUiThread\":true}");
        assertTrue(ok.got.toString(), ok.got.get(0).startsWith("ok:") && ok.got.get(0).contains("\"count\":3"));
        Answers none = call(activity, "CnMtop.send", "{\"api\":\"mtop.cnuni.page.none\",\"callbackRunOnUiThread\":true}");
        assertTrue(none.got.toString(), none.got.get(0).contains("ANDROID_SYS_NETWORK_ERROR"));
    }

    @Test
    public void verifyOpensTheCheckAndBackIsReported() {
        Answers a = call(activity, "VerifyModule.verify", "{}");
        assertEquals(VerifyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(VerifyActivity.callback);
        Robolectric.buildActivity(VerifyActivity.class).setup().get().onBackPressed();
        assertEquals(2, JSON.parseObject(a.got.get(0).substring(3)).getIntValue("status"));
    }

    @Test
    public void locationDistanceAndPermissionAnswers() {
        Answers d = call(activity, "CnLocation.calcLocationDistance",
                "{\"lng1\":\"120.0\",\"lat1\":\"30.0\",\"lng2\":\"120.0\",\"lat2\":\"30.01\"}");
        int meters = JSON.parseObject(d.got.get(0).substring(3)).getJSONObject("data").getJSONObject("data").getIntValue("intDistance");
        assertTrue(d.got.toString(), meters > 1000 && meters < 1300);
        assertTrue(call(activity, "CnLocation.calcLocationDistance", "{\"lng1\":\"120.0\"}").got.get(0).contains("HY_PARAM_ERR"));
        String denied = call(activity, "CnLocation.hasPermission", "{}").got.get(0);
        assertFalse(denied, denied.contains("\"success\":true"));
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        String granted = call(activity, "CnLocation.hasPermission", "{}").got.get(0);
        assertTrue(granted, granted.contains("\"success\":true"));
    }

    @Test
    public void statusBarTakesThePageColourAndEmptyParamsAreRefused() {
        call(activity, "TitlebarModule.setStatusBarColor", "{\"color\":\"#3C8DEB\"}");
        assertEquals(Color.parseColor("#3C8DEB"), activity.getWindow().getStatusBarColor());
        assertTrue(call(activity, "TitlebarModule.setStatusBarColor", "").got.get(0).startsWith("fail:"));
    }

    @Test
    public void whatsappCallIsAnsweredOnce() {
        Answers a = call(activity, "CnPhone.makeWhatsappCall", "{\"phoneNumber\":\"8613800000000\"}");
        assertEquals(a.got.toString(), 1, a.got.size());
    }

    @Test
    public void developToolConfigCenterDataIsAnsweredOnlyWithSuccess() {
        WVPluginManager.registerPlugin("WVDevelopTool", DevelopTool.class);
        Answers a = call(activity, "WVDevelopTool.configCenterData", "{}");
        assertEquals(a.got.toString(), 1, a.got.size());
        assertTrue(a.got.get(0).startsWith("ok:"));
    }

    @Test
    public void locationDistanceWithoutParamsIsRefused() {
        assertTrue(call(activity, "CnLocation.calcLocationDistance", "").got.get(0).contains("HY_PARAM_ERR"));
    }

    @Test
    public void cancelledQrLoginIsNotReportedAsSuccess() {
        WVPluginManager.registerPlugin("CnLogin", WvCnLogin.class);
        Answers a = call(activity, "CnLogin.loginFromQrScan", "{\"key_scanParam\":\"qr-1\"}");
        WVJsBridge.getInstance().onActivityResult(10001, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.got.toString(), a.got.get(0).contains("\"success\":false"));
    }

    @Test
    public void syncMtopCallWithBadParamsIsAnsweredAsFailure() {
        Answers a = call(activity, "CnMtop.syncSend", "not json");
        assertTrue(a.got.toString(), a.got.get(0).contains("\"success\":false"));
    }

    @Test
    public void navToUrlIsAnswered() {
        WVPluginManager.registerPlugin("CnNavigation", WVCnNavigation.class);
        Answers a = call(activity, "CnNavigation.navToUrl", "{\"navUrl\":\"https://h5.example.test/a.html\"}");
        assertTrue(a.got.toString(), a.got.size() == 1 && a.got.get(0).startsWith("ok:"));
    }

    @Test
    public void exportedImageIsAnsweredWithAPathThatExists() throws Exception {
        File dir = new File(activity.getFilesDir(), "image_temp_cache/20240101");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "MAIL-123_1.jpg"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Answers a = call(activity, "CnCamera.exportImagesByOrder", "{\"searchText\":\"MAIL-123\"}");
        for (int i = 0; i < 300 && a.got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Matcher m = Pattern.compile("\"exportPath\":\"([^\"]+)\"").matcher(a.got.toString());
        assertTrue(a.got.toString(), m.find() && a.got.toString().contains("\"isExportSuccess\":true"));
        assertTrue(m.group(1), new File(m.group(1)).isFile());
    }
}
