package com.milavan.wireless.imgservice.mutil_img;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turning and scaling of camera bitmaps. Both recycle the source on success.
 */
public class ImageProcessor {

    public static Bitmap bitmapRotation(Bitmap bmp, int degrees) {
        if (bmp == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.setRotate(degrees, (float) bmp.getWidth() / 2, (float) bmp.getHeight() / 2);
        try {
            Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            if (rotated != bmp) {
                bmp.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Scales by sw and sh; (-1, 1) mirrors the picture left to right.
     */
    public static Bitmap bitmapScale(Bitmap origin, float sw, float sh) {
        Matrix matrix = new Matrix();
        matrix.setScale(sw, sh);
        try {
            Bitmap scaled = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
            if (scaled != origin) {
                origin.recycle();
            }
            return scaled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
