/*
 * Copies the content behind a URI into a new file under a destination directory and returns the
 * file's absolute path, or null on any failure. The new file keeps the extension of the URI's
 * display name. Its name is built from the current time in milliseconds and a random number from 0
 * to 100, so repeated copies of the same source do not overwrite each other.
 */
package com.milavan.ap.core.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class FileCopyUtils {
    public static String copyFileFromUri(Context context, Uri uri, String destPath) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // 授予临时读取权限
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            InputStream in = contentResolver.openInputStream(uri);
            // A resolver that cannot open the URI gives null, and no file is created.
            if (in == null) {
                return null;
            }

            // 获取文件名
            String fileName = getFileNameFromUri(context, uri);
            // The stream is opened before the name lookup, so it must be closed here by hand; only
            // the later try-with-resources closes it on the normal path.
            if (fileName == null) {
                in.close();
                return null;
            }

            // 获取文件扩展名
            String extension = getFileExtension(fileName);

            // 创建带有扩展名的目标文件路径
            String destFileName = destPath + File.separator + System.currentTimeMillis() + "_" + getRandomNumber() + extension;

            File destFile = new File(destFileName);
            // Wrapping the already opened stream here closes both streams even if a read or write
            // throws.
            try (InputStream input = in; OutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }

            // 返回完整路径
            return destFile.getAbsolutePath();
        } catch (IOException e) {
            // An open, query or copy failure that is an IOException becomes null. Callers cannot
            // tell it apart from a missing stream or name.
            return null;
        }
    }

    // 获取文件扩展名
    private static String getFileExtension(String fileName) {
        // The last dot is used, so "a.tar.gz" yields ".gz". The dot is kept in the result, so
        // callers append it directly.
        int lastIndexOf = fileName.lastIndexOf(".");
        if (lastIndexOf != -1) {
            return fileName.substring(lastIndexOf);
        } else {
            return "";
        }
    }

    // 从 Uri 获取文件名
    @SuppressLint("Range")
    private static String getFileNameFromUri(Context context, Uri uri) {
        String[] projection = {OpenableColumns.DISPLAY_NAME};
        // Only the display-name column is requested. An empty or null cursor means no name, and
        // then the copy is abandoned.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            cursor.close();
            return displayName;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    // 生成0到100之间的随机数
    private static int getRandomNumber() {
        Random random = new Random();
        // The bound is exclusive, so the values run from 0 to 100 inclusive.
        return random.nextInt(101);
    }
}
