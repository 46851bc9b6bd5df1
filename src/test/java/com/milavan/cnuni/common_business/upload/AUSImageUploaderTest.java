package com.milavan.cnuni.common_business.upload;

import android.app.Application;

import com.milavan.cnuni.common_business.constants.AppConstants;
import com.milavan.cnuni.common_business.utils.StationAndDeviceInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AUSImageUploaderTest {

    /** The picture goes to the upload service under <path>/<name>; the caller gets the object key. */
    @Test
    public void uploadsThePictureAndReportsItsObjectKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationAndDeviceInfoUtils.getInstance().initialize(app);
        File picture = new File(app.getFilesDir(), "sign.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        List<String> results = new ArrayList<>();

        AUSImageUploader.uploadImage(new File(app.getFilesDir(), "missing.jpg").getPath(), "sign", "a.jpg",
                (success, url, code, msg) -> results.add("missing " + success));
        AUSImageUploader.uploadImage(picture.getPath(), "sign/2024", "a.jpg",
                (success, url, code, msg) -> results.add(success + " " + url));
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("[true sign/2024/a.jpg]", results.toString());
        File uploaded = new File(app.getFilesDir(), "uploads/" + AppConstants.STATION_MOBILE_OSS_BIZ_CODE + "/sign/2024/a.jpg");
        assertTrue(uploaded.isFile());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(uploaded.toPath()));
    }
}
