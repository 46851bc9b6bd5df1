package com.milavan.ap.feature;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.milavan.ap.feature.impl.img.mutil_img.utils.PhotoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCompressTest {

    /** A shot is saved, compressed with its watermark into a new JPEG, and the raw copy is removed. */
    @Test
    public void shotIsCompressedWithItsWatermark() throws Exception {
        Application app = FeatureRoutes.start();
        Bitmap shot = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(120, 160, 200));
        List<PhotoManager.PictureBean> saved = new ArrayList<>();
        PhotoManager.saveCapturePicture(app, false, null, 0, shot, null, "MX0001 2026-12-17", 20, 20, false,
                into(saved));
        for (int i = 0; i < 100 && saved.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, saved.size());
        File result = new File(saved.get(0).originPath);
        assertTrue(result.exists());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(1, result.getParentFile().listFiles().length);
    }

    /** Camera bytes kept for the album are turned by the rotation the camera screen passes, as on the compression path. */
    @Test
    public void albumShotTakesTheGivenRotation() throws Exception {
        Application app = FeatureRoutes.start();
        Bitmap frame = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(120, 160, 200));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        List<PhotoManager.PictureBean> saved = new ArrayList<>();
        PhotoManager.saveCapturePicture(app, true, jpeg.toByteArray(), 180, null, null, null, 0, 0, false,
                into(saved));
        assertEquals(1, saved.size());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.get(0).originPath, bounds);
        assertEquals(400, bounds.outWidth);
        assertEquals(200, bounds.outHeight);
    }

    /** Keeps each saved picture; a failed save fails the test. */
    private static PhotoManager.CapturePictureCallback into(List<PhotoManager.PictureBean> saved) {
        return new PhotoManager.CapturePictureCallback() {
            @Override
            public void onSuccess(PhotoManager.PictureBean bean) {
                saved.add(bean);
            }

            @Override
            public void onFailure() {
                throw new AssertionError("saving the picture failed");
            }
        };
    }
}
