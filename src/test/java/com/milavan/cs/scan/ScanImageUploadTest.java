package com.milavan.cs.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.milavan.cnuni.service.scan.Callback;
import com.milavan.cnuni.service.scan.IScanImageConfigProvider;
import com.milavan.cnuni.service.scan.ScanImageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The image of a scan the server could not match goes to the host's upload only when its settings ask for it, and is not kept. */
@RunWith(RobolectricTestRunner.class)
public class ScanImageUploadTest {
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();

    private IScanImageConfigProvider provider(boolean upload) {
        return new IScanImageConfigProvider() {
            @Override
            public void hitEvent(String eventName, Map<String, Object> params) {
                events.add(params);
            }

            @Override
            public boolean needUpload() {
                return upload;
            }

            @Override
            public void uploadToScanImage(String fileName, String localFileName, Callback<String> callback) {
                assertTrue(new File(localFileName).length() > 0);
                uploads.add(fileName + "|" + localFileName);
                callback.onSuccess("https://oss.example/scan/" + fileName);
            }
        };
    }

    @After
    public void noProvider() {
        ScanImageManager.getInstance().setConfigProvider(null);
    }

    private static void waitFor(List<?> list) throws InterruptedException {
        for (int i = 0; i < 200 && list.isEmpty(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void theImageIsUploadedOnlyWhenAskedAndThenDropped() throws Exception {
        Bitmap image = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        ScanImageManager.getInstance().setConfigProvider(provider(false));
        ScanImageManager.getInstance().uploadScanImage(image, "u-1");
        Thread.sleep(300);
        assertTrue(uploads.isEmpty());

        ScanImageManager.getInstance().setConfigProvider(provider(true));
        ScanImageManager.getInstance().uploadScanImage(image, "u-2");
        waitFor(events);
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).startsWith("u-2.jpg|"));
        assertFalse(new File(uploads.get(0).split("\\|")[1]).exists());
        assertEquals(true, events.get(0).get("success"));
        assertEquals("https://oss.example/scan/u-2.jpg", events.get(0).get("url"));
    }
}
