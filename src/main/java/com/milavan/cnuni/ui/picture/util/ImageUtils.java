package com.milavan.cnuni.ui.picture.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Saving pictures where the user finds them: the device's Pictures collection.
 */
public class ImageUtils {

    /**
     * Saves the bitmap into the Pictures collection as fileName with that suffix (".png" for a PNG,
     * any other for a JPEG). True when written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName, String suffix) {
        if (bitmap == null || context == null) {
            return false;
        }
        boolean png = ".png".equalsIgnoreCase(suffix);
        String name = fileName.endsWith(suffix) ? fileName : fileName + suffix;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, png ? "image/png" : "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        boolean saved;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            saved = out != null && bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            saved = false;
        }
        if (!saved) {
            resolver.delete(uri, null, null);
        }
        return saved;
    }
}
