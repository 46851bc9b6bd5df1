package com.milavan.wireless.imgservice.mutil_img;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.milavan.wireless.hybridx.ecology.api.image.bean.MutilCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.listener.MutilCameraListener;
import com.milavan.wireless.imgservice.ImgService;
import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.mutil_img.utils.PhotoManager;
import com.milavan.wireless.imgservice.mutil_img.view.camera.CameraView;
import com.milavan.wireless.imgservice.scanCamera.ScanCameraActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The multi-photo camera: a picture taken lands in a slot as a file and goes back on "complete". */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Test
    public void takenPictureComesBackAsAFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ImgService.imageEngine = ScanCameraActivityTest.FILE_ENGINE;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MutilCameraParams params = new MutilCameraParams();
        params.photoType = 2;
        params.noBase64 = true;
        params.limitCount = 2;
        params.maxCount = 2;
        ArrayList<Map<String, Object>> result = new ArrayList<>();
        new ImgService().mutilCamera(caller, params, new MutilCameraListener() {
            @Override
            public void onSuccess(ArrayList<Map<String, Object>> fileInfo) {
                result.addAll(fileInfo);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();

        // The first preview frame makes the controls usable.
        CameraView camera = photo.findViewById(R.id.camera_view);
        camera.onPreviewFrame(new byte[640 * 480 * 3 / 2], null);
        photo.findViewById(R.id.iv_camera).performClick();
        for (int i = 0; i < 150 && PhotoManager.getCompleteNum(photo.mPictureBeans) == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, PhotoManager.getCompleteNum(photo.mPictureBeans));

        photo.findViewById(R.id.bt_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, result.size());
        assertEquals("camera", result.get(0).get("type"));
        assertTrue(new File((String) result.get(0).get("path")).length() > 0);
    }
}
