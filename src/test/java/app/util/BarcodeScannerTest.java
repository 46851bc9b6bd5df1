package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;
import com.milavan.wireless.android.barcodescancamera.preview.CameraView;
import com.milavan.wireless.android.barcodescancamera.preview.ScanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerTest {
    /** A preview frame holding a QR code reaches the scan view's callback (scan view -> camera view -> scanner), with extras and a tracking event. */
    @Test
    public void previewFrameWithQrCodeIsPublished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScanView scanView = new ScanView(app);
        CountDownLatch published = new CountDownLatch(1);
        AtomicReference<DecodeResult> result = new AtomicReference<>();
        scanView.setDecodeResultCallback(result::set);
        Map<String, String> tracked = new HashMap<>();
        StatisticConfig stats = new StatisticConfig();
        stats.setReportEnabled(true);
        stats.setCallback(new StatisticCallback() {
            @Override
            public void customHit(String pageName, String eventId, Map<String, String> properties) {
                tracked.put(eventId, properties.get("code"));
                // the tracking event is sent after the result callback is called
                published.countDown();
            }

            @Override
            public Map<String, String> collectCustomProperties() {
                return null;
            }
        });
        scanView.setStatisticConfig(stats);

        scanView.openCamera();
        CameraView cameraView = scanView.getCameraView();
        cameraView.setSurfaceCreated(true);
        cameraView.startPreview();
        Camera.Size size = cameraView.getPreviewSize();
        shadowOf(cameraView.getCamera()).invokePreviewCallback(qrFrame("PARCEL-0042", size.width, size.height));

        assertTrue(published.await(10, TimeUnit.SECONDS));
        assertEquals("PARCEL-0042", result.get().getCode().getValue());
        assertEquals("QR", result.get().getCode().getType());
        assertEquals(DecodeResult.ImageSource.CAMERA_PREVIEW, result.get().getSource());
        assertNotNull(result.get().getExtras().get("omnipotent_scan_unique_id"));
        assertEquals("PARCEL-0042", tracked.get("scan_success"));
        scanView.releaseCamera();
    }

    /** Codes shorter than the minimum length or refused by a rule are dropped; the first code left becomes the result's code. */
    @Test
    public void filterDropsShortAndRefusedCodes() {
        DecodeConfig config = new DecodeConfig();
        config.setMaxCount(6);
        DecodeFilterRules rules = new DecodeFilterRules();
        rules.addRule(code -> !code.getValue().startsWith("TEST"));
        config.setResultFilter(rules);
        BarcodeScanner scanner = new BarcodeScanner(RuntimeEnvironment.getApplication(), null, config);

        DecodeResult ret = new DecodeResult();
        ret.setCodes(Arrays.asList(code("123"), code("TEST-000001"), code("SF1234567"), code("YT7654321")));
        DecodeResult kept = scanner.decodeTask.filterResults(ret);
        assertEquals("SF1234567", kept.getCode().getValue());
        assertEquals(2, kept.getCodes().size());

        ret.setCodes(Arrays.asList(code("123"), code("TEST-000001")));
        assertNull(scanner.decodeTask.filterResults(ret));
    }

    private static DecodeResult.CodeInfo code(String value) {
        DecodeResult.CodeInfo info = new DecodeResult.CodeInfo();
        info.setValue(value);
        return info;
    }

    private static byte[] qrFrame(String text, int w, int h) throws Exception {
        int side = Math.min(w, h) * 4 / 5;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        int left = (w - qr.getWidth()) / 2;
        int top = (h - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    frame[(top + y) * w + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
