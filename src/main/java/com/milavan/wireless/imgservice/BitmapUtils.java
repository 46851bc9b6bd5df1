package com.milavan.wireless.imgservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes inline image data of the form "prefix,payload", e.g. "data:image/png;base64,AAAA".
 */
public class BitmapUtils {

    /**
     * Only the text after the first comma is decoded. A null string, a missing comma or bytes
     * that are not an image give null.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap = null;
        try {
            byte[] data = Base64.decode(base64Data.split(",")[1]);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
