package com.milavan.cs.global.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.calllog.OutgoingCallManagerTest;
import com.milavan.ap.feature.impl.R;
import com.milavan.cnlogin.biz.init.LoginSdkApi;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;
import com.milavan.cnuni.service.webview.view.CnWVUCWebView;
import com.milavan.cs.global.es.home.NewHomeActivity;
import com.milavan.lds.biz.base.fragment.LdsWebViewUCFragment;
import com.milavan.wireless.imgservice.PicPreviewActivity;
import com.milavan.wireless.imgservice.mutil_img.PhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import mtopsdk.mtop.intf.MtopSetting;
import start.AppStart;

/** Calls that the ES home's H5 page sends through its own pooled UC web view, as the container passes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EsApp.class)
public class HomePageBridgeTest {

    private NewHomeActivity home;

    /** The "data" of the single answer the page gets (its result, or errorCode and errorMsg). */
    private JSONObject call(String method, String params) {
        List<String> answers = send(method, params);
        assertEquals(method + " answers once", 1, answers.size());
        return JSON.parseObject(answers.get(0)).getJSONObject("data");
    }

    /** The answers the page has got to a call once the app has idled. */
    private List<String> send(String method, String params) {
        if (home == null) {
            home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
            EsStartFlowTest.idle();
        }
        CnWVUCWebView page = ((LdsWebViewUCFragment) home.getSupportFragmentManager()
                .findFragmentById(com.milavan.lds.biz.base.R.id.frame_container)).mWebView;
        List<String> answers = new ArrayList<>();
        WVJsBridge.getInstance().callMethod(page.getContext(), page, method, params, new WVCallBackContext(null) {
            @Override
            public void success(String result) {
                answers.add(result);
            }

            @Override
            public void successAndKeepAlive(String result) {
                answers.add(result);
            }

            @Override
            public void error(String result) {
                answers.add(result);
            }
        });
        for (int i = 0; i < 5 && answers.isEmpty(); i++) {
            EsStartFlowTest.idle();
        }
        return answers;
    }

    @Test
    public void logoutAnswersThePage() {
        CnUserLoginActivity login = Robolectric.buildActivity(CnUserLoginActivity.class).setup().get();
        EsStartFlowTest.idle();
        ((EditText) login.findViewById(com.milavan.cnlogin.biz.R.id.accountEdit)).setText("courier01");
        ((EditText) login.findViewById(com.milavan.cnlogin.biz.R.id.pwdEdit)).setText("secret01");
        ((CheckBox) login.findViewById(com.milavan.cnlogin.biz.R.id.protocolCheckBox)).setChecked(true);
        login.findViewById(com.milavan.cnlogin.biz.R.id.loginBtn).performClick();
        for (int i = 0; i < 5 && !LoginSdkApi.getInstance().checkSessionValid(); i++) {
            EsStartFlowTest.idle();
        }
        assertTrue(LoginSdkApi.getInstance().checkSessionValid());

        assertTrue(call("CnLogin.logout", "{}").getBooleanValue("success"));
        assertFalse(LoginSdkApi.getInstance().checkSessionValid());
    }

    @Test
    public void scanSoundsPlayTheirOwnFiles() throws Exception {
        List<DataSource> played = new ArrayList<>();
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        String[][] sounds = {{"playScanSuccess", "ap_media_success"}, {"playScanFailure", "ap_media_error"}, {"playScanWarning", "ap_media_warning"}};
        int[] ids = {R.raw.ap_media_success, R.raw.ap_media_error, R.raw.ap_media_warning};
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (int i = 0; i < ids.length; i++) {
            assertTrue(call("CnMediaPlayer." + sounds[i][0], "{}").getBooleanValue("success"));
            assertEquals(sounds[i][1], resources.getResourceEntryName(ids[i]));
            try (AssetFileDescriptor file = resources.openRawResourceFd(ids[i])) {
                assertEquals(DataSource.toDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength()), played.get(i));
            }
        }
        assertEquals("ap_scan_beep", resources.getResourceEntryName(R.raw.ap_scan_beep));
    }

    /** ML Kit's init provider comes from the manifest, created as the start creates it (Robolectric's runner creates none). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void faceDetectorAnswersEachPicture() throws Exception {
        // the start decodes in the same mode, where a missing file is no picture
        assertEquals(GraphicsMode.Mode.NATIVE, AppStart.class.getAnnotation(GraphicsMode.class).value());
        AppStart.createProviders(RuntimeEnvironment.getApplication());
        File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", plain);

        JSONArray results = call("CnAi.faceDetector", "{\"paths\":[\"" + plain + "\",\"/sdcard/none.jpg\"]}").getJSONArray("data");
        assertTrue(results.getJSONObject(0).toString(), results.getJSONObject(0).getBooleanValue("success"));
        assertFalse(results.getJSONObject(0).getBooleanValue("hasFace"));
        assertFalse(results.getJSONObject(1).getBooleanValue("success"));
    }

    @Test
    public void imageCallsOpenThePreviewAndTheCamera() throws Exception {
        File[] pictures = {new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg"), new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.jpg")};
        for (File picture : pictures) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        }
        String preview = "{\"domain\":\"image\",\"method\":\"previewImage\",\"params\":{\"current\":1,\"urls\":[\"" + pictures[0] + "\",\"" + pictures[1] + "\"]}}";
        assertTrue(call("HeWindvanePlugin.invokeHe", preview).getBooleanValue("success"));
        PicPreviewActivity shown = Robolectric.buildActivity(PicPreviewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) shown.findViewById(com.milavan.wireless.imgservice.R.id.preview_title)).getText().toString());

        // the camera answers only once pictures are taken
        assertTrue(send("HeWindvanePlugin.invokeHe", "{\"domain\":\"image\",\"method\":\"mutilCamera\",\"params\":{}}").isEmpty());
        assertEquals(PhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gatewayServerTimeCalibratesTheClock() {
        long serverTime = System.currentTimeMillis() + 3_600_000L;
        String api = "mtop.milavan.export.lts.standard.getCourierInfo";
        MtopSetting.setLocalAnswer(api, request -> "{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":"
                + "{\"success\":true,\"endTimeStamp\":" + serverTime + ",\"data\":{\"userType\":\"COURIER\"}}}");
        JSONObject time = call("CnTime.getTimeCalibration", "{}").getJSONObject("data");
        MtopSetting.setLocalAnswer(api, null);
        assertEquals(1, time.getIntValue("calibrationFlag"));
        assertTrue(time.toString(), Math.abs(time.getLongValue("time") - time.getLongValue("localTime") - 3_600_000L) < 60_000L);
    }

    /** The phone's call log holds one outgoing call of 45 s to the number asked for. */
    public static class Calls extends OutgoingCallManagerTest.CallLogProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION});
            cursor.addRow(new Object[]{args[0], CallLog.Calls.OUTGOING_TYPE, 1_700_000_000_000L, 45});
            return cursor;
        }
    }

    @Test
    public void callRecordsReachThePageAsDateDurationStatus() {
        Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        JSONObject answer = call("CnPhone.getCallRecorderList", "{\"phoneNumber\":\"5551234\"}");
        assertTrue(answer.toString(), answer.getBooleanValue("success"));
        JSONArray records = answer.getJSONArray("data");
        assertEquals(1, records.size());
        assertEquals(1_700_000_000_000L, records.getJSONObject(0).getLongValue("callDate"));
        assertEquals(45, records.getJSONObject(0).getIntValue("callDuration"));
        assertEquals(CallLog.Calls.OUTGOING_TYPE, records.getJSONObject(0).getIntValue("callStatus"));
        assertFalse(records.getJSONObject(0).containsKey("number"));
    }
}
