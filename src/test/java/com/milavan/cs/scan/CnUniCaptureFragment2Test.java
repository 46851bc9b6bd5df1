package com.milavan.cs.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;
import com.milavan.wireless.android.barcodescancamera.preview.CameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scan screens' camera fragment: it has the decoder read light codes on a dark ground too, and hands results over on the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class CnUniCaptureFragment2Test {
    private final List<DecodeResult> results = new ArrayList<>();
    private CnUniCaptureFragment2 fragment;
    private Camera camera;

    /** The device: a back camera, and the app may use it. */
    static void backCameraAllowed() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The preview surface becomes available and the camera previews. */
    static Camera previewing(CnUniCaptureFragment2 fragment) {
        CameraView cameraView = fragment.scanView.getCameraView();
        TextureView preview = (TextureView) cameraView.getChildAt(0);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(null, 640, 480);
        Camera camera = cameraView.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());
        return camera;
    }

    @Before
    public void openTheCameraFragment() {
        backCameraAllowed();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new CnUniCaptureFragment2();
        fragment.setScanResultCallback(results::add);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        camera = previewing(fragment);
    }

    @Test
    public void aLightCodeOnADarkGroundIsReadAsTheFragmentTurnsInverseOn() throws Exception {
        assertTrue(fragment.scanView.getConfig().isInverseEnabled());
        shadowOf(camera).invokePreviewCallback(frameShowing(camera, "ES20261217002", true));
        assertEquals("ES20261217002", awaitResult().getBarcode().getText());
    }

    private DecodeResult awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    /** An NV21 frame of the preview size with a Code 128 barcode across its middle (inverted: light bars on black). */
    static byte[] frameShowing(Camera camera, String code, boolean inverted) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte ground = inverted ? 0 : (byte) 255, bar = inverted ? (byte) 255 : 0;
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, 0, w * h, ground);
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, w * 4 / 5, h / 3);
        int left = (w - bars.getWidth()) / 2, top = (h - bars.getHeight()) / 2;
        for (int y = 0; y < bars.getHeight(); y++)
            for (int x = 0; x < bars.getWidth(); x++)
                if (bars.get(x, y)) frame[(top + y) * w + left + x] = bar;
        return frame;
    }
}
