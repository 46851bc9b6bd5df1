package com.milavan.wireless.hybridx.framework.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uris of picture files and the files behind picked uris.
 */
public class UriUtil {

    /**
     * A content uri from the app's file provider, or a file uri when the provider does not serve
     * the path.
     */
    public static Uri createUriFromPath(Context context, String fileProvider, String path) {
        File file = new File(path);
        try {
            return FileProvider.getUriForFile(context, fileProvider, file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    /**
     * The file path behind a file or media uri; null when it cannot be found.
     */
    public static String getPathFromUriOnKitKat(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
