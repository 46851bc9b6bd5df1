package com.milavan.android.updatemanager;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.util.UpdatePreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Download folder, DownloadManager look-ups and checksums of the update module. */
public class UpdateUtils {
    private static final String KEY_DIR = "update_preference_download_dir";

    public static void init(Context context) {
        File dir = new File(getDownloadDir(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static String resolveValue(String str) {
        return str == null ? "" : str.trim();
    }

    public static String getDownloadDir(Context context) {
        String dir = UpdatePreferences.getInstance(context).getPreferences().getString(KEY_DIR, null);
        if (dir == null) {
            File external = context.getExternalFilesDir("update");
            dir = (external != null ? external : new File(context.getFilesDir(), "update")).getAbsolutePath();
        }
        return dir;
    }

    /** Uses dir for later downloads when it exists or can be made. */
    public static boolean setDownloadDir(Context context, String dir) {
        if (dir == null || dir.trim().isEmpty()) {
            return false;
        }
        File file = new File(dir);
        if (!file.isDirectory() && !file.mkdirs()) {
            return false;
        }
        UpdatePreferences.getInstance(context).getPreferences().edit().putString(KEY_DIR, file.getAbsolutePath()).apply();
        return true;
    }

    public static String getDownloadFilePath(Context context, long downloadId) {
        String uri = queryColumn(context, downloadId, DownloadManager.COLUMN_LOCAL_URI);
        return uri == null ? null : Uri.parse(uri).getPath();
    }

    public static String getDownloadTitle(Context context, long downloadId) {
        return queryColumn(context, downloadId, DownloadManager.COLUMN_TITLE);
    }

    private static String queryColumn(Context context, long downloadId, String column) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return null;
        }
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index < 0 ? null : cursor.getString(index);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Cancels the download and deletes what it wrote. */
    public static void removeDownload(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null && downloadId >= 0) {
            manager.remove(downloadId);
        }
    }

    /** The file's MD5 as lower-case hex, or null when it can't be read. */
    public static String fileMd5(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
