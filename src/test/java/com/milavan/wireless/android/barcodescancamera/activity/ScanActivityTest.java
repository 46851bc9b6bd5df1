package com.milavan.wireless.android.barcodescancamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.TextureView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;
import com.milavan.wireless.android.barcodescancamera.preview.CameraView;
import com.milavan.wireless.android.barcodescancamera.preview.ScanView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.util.ListenerRegistry;

/** The scan screen on the (Robolectric) camera: a preview frame showing a barcode is decoded and its code handed to the caller's listener. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    private final BlockingQueue<DecodeResult> results = new LinkedBlockingQueue<>();
    private ActivityController<ScanActivity> screen;
    private Camera camera;

    @Before
    public void openScreenOnTheBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        ListenerRegistry.callbacks.put("caller-1", results::add);
        screen = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra(ScanActivity.PARAM_LISTENER_ID, "caller-1")).setup();
        CameraView cameraView = screen.get().scanView.getCameraView();
        // the device: the preview texture becomes available
        TextureView preview = (TextureView) cameraView.getChildAt(0);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(null, 640, 480);
        camera = cameraView.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void aBarcodeInThePreviewIsReturnedToTheCallerAndTheScreenCloses() throws Exception {
        shadowOf(camera).invokePreviewCallback(frameShowing("SF1234567890"));
        DecodeResult result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull(result);
        assertEquals("SF1234567890", result.getCode().getValue());
        assertEquals("CODE128", result.getCode().getType());
        assertNotNull(result.getExtras().get("omnipotent_scan_unique_id"));
        for (int i = 0; i < 50 && !screen.get().isFinishing(); i++) Thread.sleep(20);
        assertTrue(screen.get().isFinishing());
        assertFalse(ListenerRegistry.callbacks.containsKey("caller-1"));
    }

    @Test
    public void aFrameWithoutBarcodeOrWithATooShortCodeReturnsNothing() throws Exception {
        shadowOf(camera).invokePreviewCallback(frameShowing(null));
        shadowOf(camera).invokePreviewCallback(frameShowing("SF1"));
        assertNull(results.poll(2, TimeUnit.SECONDS));
        assertFalse(screen.get().isFinishing());
        ListenerRegistry.callbacks.remove("caller-1");
    }

    @Test
    public void cameraReopensWithNoFinderConfig() {
        ScanView scanView = screen.get().scanView;
        scanView.releaseCamera();
        scanView.setFinderViewConfig(null);
        scanView.openCamera();
        assertNotNull(scanView.getCameraView().getCamera());
        ListenerRegistry.callbacks.remove("caller-1");
    }

    /** An NV21 frame of the preview size: white, with a Code 128 barcode across its middle when a code is given. */
    private byte[] frameShowing(String code) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, 0, w * h, (byte) 255);
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        if (code != null) {
            BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, w * 4 / 5, h / 3);
            int left = (w - bars.getWidth()) / 2, top = (h - bars.getHeight()) / 2;
            for (int y = 0; y < bars.getHeight(); y++)
                for (int x = 0; x < bars.getWidth(); x++)
                    if (bars.get(x, y)) frame[(top + y) * w + left + x] = 0;
        }
        return frame;
    }
}
