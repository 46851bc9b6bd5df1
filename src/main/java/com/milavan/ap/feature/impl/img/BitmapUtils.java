/*
 * Converts base64 text of the form header, comma, payload into raw bytes or a decoded Bitmap,
 * using the package's own Base64 class. Any exception, such as null input or a string with no
 * comma, is printed and the method returns null.
 */
package com.milavan.ap.feature.impl.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * base64转为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap = null;
        try {
            // Only the text between the first and second comma is decoded.
            byte data[] = Base64.decode(base64Data.split(",")[1]);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * base64转为Byte数组
     */
    public static byte[] base64ToByte(String base64) {
        byte[] data = null;
        try {
            data = Base64.decode(base64.split(",")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
