/*
 * Turns a file path into a Uri, choosing the form by Android version. From Q on it looks the path
 * up in MediaStore images. On N up to P it uses a FileProvider whose authority comes from
 * getFileprovider. Below N it returns a plain file Uri.
 */
package com.milavan.ap.core.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.milavan.ap.base.util.AppUtils;

import java.io.File;

public class UriUtil {

    public static Uri createUriFromPath(Context context, String path) {
        Uri uri = null;
        ContentResolver cr = context.getContentResolver();
        // From Q on, only a path that is registered in the external images table gives a Uri.
        // Otherwise the result stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + " = ?",
                new String[] {path}, null);
            // Only the first matching row is used, and the cursor is closed whether or not a row
            // matched.
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                long id = cursor.getLong(idx);
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            // From N on, file Uris cannot be shared with other apps, so a content Uri from
            // FileProvider is built instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, getFileprovider(context), new File(path));
            } else {
                uri = Uri.fromFile(new File(path));
            }
        }
        return uri;
    }

    /**
     * 动态获取fileprovider
     */
    public static String getFileprovider(Context context) {
        // The authority is the current process name plus ".fileprovider". A provider with that
        // authority must be declared for getUriForFile to succeed.
        return AppUtils.getProcessName(context) + ".fileprovider";
    }

}
