package com.milavan.wireless.imgservice.scanCamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milavan.wireless.hybridx.ecology.api.image.bean.ScanCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.listener.MutilCameraListener;
import com.milavan.wireless.imgservice.ImgService;
import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.sdk.scan.alipayscan.ui.ScanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning the bag codes of the orders: a scanned frame is kept as the order's picture. */
@RunWith(RobolectricTestRunner.class)
public class ScanCameraActivityTest {

    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    @Test
    public void scannedOrderComesBackWithItsPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScanCameraParams params = new ScanCameraParams();
        params.orderIds = new ArrayList<>(Arrays.asList("BOX-1"));
        ArrayList<Map<String, Object>> result = new ArrayList<>();
        new ImgService().scanCamera(caller, params, new MutilCameraListener() {
            @Override
            public void onSuccess(ArrayList<Map<String, Object>> fileInfo) {
                result.addAll(fileInfo);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        String listenerId = intent.getStringExtra(ScanCameraActivity.PARAM_LISTENER_ID);
        ScanCameraActivity scan = Robolectric.buildActivity(ScanCameraActivity.class, intent).setup().get();
        ScanView view = scan.findViewById(R.id.preview_view);
        assertFalse(scan.findViewById(R.id.bt_ensure).isEnabled());

        assertFalse(view.onPreviewFrame(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertTrue(view.onPreviewFrame(qr("BOX-1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.findViewById(R.id.bt_ensure).isEnabled());

        scan.findViewById(R.id.bt_ensure).performClick();
        assertEquals("BOX-1", result.get(0).get("orderId"));
        assertTrue(new File((String) result.get(0).get("path")).isFile());
        assertFalse(ImgService.mutilCameraListeners.containsKey(listenerId));
    }

    @Test
    public void ensureWhilePreviewingClosesTheScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanCameraParams params = new ScanCameraParams();
        params.orderIds = new ArrayList<>(Arrays.asList("BOX-1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCameraActivity.class)
                .putExtra(ScanCameraActivity.PARAM_, params);
        ScanCameraActivity scan = Robolectric.buildActivity(ScanCameraActivity.class, intent).setup().get();
        assertTrue(((ScanView) scan.findViewById(R.id.preview_view)).onPreviewFrame(qr("BOX-1")));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = scan.findViewById(R.id.order_list_view);
        list.getChildAt(0).findViewById(R.id.iv_item).performClick();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.iv_preview).getVisibility());

        scan.findViewById(R.id.bt_ensure).performClick();
        assertTrue(scan.isFinishing());
    }
}
