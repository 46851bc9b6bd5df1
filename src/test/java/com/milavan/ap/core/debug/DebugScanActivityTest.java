package com.milavan.ap.core.debug;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.milavan.ap.core.R;
import com.milavan.ap.core.debug.scan.DebugScanActivity;
import com.milavan.wireless.android.barcodescancamera.preview.CameraView;
import com.milavan.wireless.android.barcodescancamera.preview.ScanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Debug scan screen: a code in the camera preview comes back under "scan_result" and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class DebugScanActivityTest {

    @Test
    public void aScannedCodeIsReturned() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        DebugScanActivity screen = Robolectric.buildActivity(DebugScanActivity.class).setup().get();
        CameraView cameraView = ((ScanView) screen.findViewById(R.id.cn_uni_scan_view)).getCameraView();
        ((TextureView) cameraView.getChildAt(0)).getSurfaceTextureListener().onSurfaceTextureAvailable(null, 640, 480);
        Camera camera = cameraView.getCamera();

        shadowOf(camera).invokePreviewCallback(frameShowing(camera, "LP00123456789"));
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(DebugScanActivity.SCAN_REQUEST_CODE, shadowOf(screen).getResultCode());
        assertEquals("LP00123456789", shadowOf(screen).getResultIntent().getStringExtra("scan_result"));
    }

    /** An NV21 preview frame, white with a Code 128 barcode across its middle. */
    private static byte[] frameShowing(Camera camera, String code) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, 0, w * h, (byte) 255);
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, w * 4 / 5, h / 3);
        int left = (w - bars.getWidth()) / 2, top = (h - bars.getHeight()) / 2;
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    frame[(top + y) * w + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
