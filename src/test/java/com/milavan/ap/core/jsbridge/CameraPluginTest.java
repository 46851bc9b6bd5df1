package com.milavan.ap.core.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.WVWebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.R;
import com.milavan.ap.core.activity.CameraActivity;
import com.milavan.ap.core.jsbridge.bridge.WvCnCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page asks CnCamera.takePhoto: the camera screen takes the picture into the file, the page gets it back. */
@RunWith(RobolectricTestRunner.class)
public class CameraPluginTest {

    private Application app;

    @Before
    public void setUp() {
        app = Pages.start();
        WVPluginManager.registerPlugin(WvCnCamera.MODULE, WvCnCamera.class);
    }

    @Test
    public void takePhotoAnswersThePageWithThePicture() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity pageActivity = Robolectric.buildActivity(Activity.class).setup().get();
        File target = new File(app.getCacheDir(), "parcel.jpg");
        Pages.Page page = new Pages.Page();
        WVJsBridge.getInstance().callMethod(pageActivity, new WVWebView(pageActivity), "CnCamera.takePhoto",
                "{\"storagePath\":\"" + target.getAbsolutePath() + "\"}", page);

        Intent toCamera = shadowOf(pageActivity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(R.id.capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(target.getAbsolutePath(), result.getStringExtra(CameraActivity.PHOTO_PATH));
        assertTrue(target.length() > 0);

        WVJsBridge.getInstance().onActivityResult(10002, Activity.RESULT_OK, result);
        assertEquals(1, page.successes.size());
        JSONObject data = JSON.parseObject(page.successes.get(0)).getJSONObject("data").getJSONObject("data");
        assertEquals(target.getAbsolutePath(), data.getString("path"));
        assertFalse(data.getString("image").isEmpty());
    }

    @Test
    public void withoutCameraPermissionNoPictureIsTaken() {
        Intent intent = new Intent(app, CameraActivity.class);
        File target = new File(app.getCacheDir(), "none.jpg");
        intent.putExtra(CameraActivity.PHOTO_PATH, target.getAbsolutePath());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        camera.findViewById(R.id.capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Camera is not started"));
        assertFalse(target.exists());
    }
}
