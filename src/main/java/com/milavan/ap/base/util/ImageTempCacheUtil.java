package com.milavan.ap.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.ap.base.log.ApLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片临时缓存：files/image_temp_cache/yyyyMMdd/ 下按天存放
 */
public class ImageTempCacheUtil {

    private static final String TAG = "ImageTempCacheUtil";

    private static final String IMAGE_TEMP_CACHE_DIR = "image_temp_cache";

    private static final long DAY_MILLIS = 86400000L;

    public static String getImageTempCacheDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/" + IMAGE_TEMP_CACHE_DIR;
    }

    /**
     * Today's folder, created when missing; "" on failure.
     */
    public static String getImageTempCacheDirToday(Context context) {
        try {
            File dir = new File(getImageTempCacheDir(context), new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        } catch (Exception e) {
            ApLog.e(TAG, "getImageTempCacheDirToday", e);
            return "";
        }
    }

    /**
     * A new JPEG path in today's folder: [name_]millis_tag.jpg.
     */
    public static String createPhotoUrl(Context context, String name, String tag) {
        return createPhotoUrl(context, name, "jpg", tag);
    }

    /**
     * A new path in today's folder: [name_]millis[_tag].type.
     */
    public static String createPhotoUrl(Context context, String name, String type, String tag) {
        String dir = getImageTempCacheDirToday(context);
        return dir + "/" + (TextUtils.isEmpty(name) ? "" : name + "_") + System.currentTimeMillis()
                + (TextUtils.isEmpty(tag) ? "" : "_" + tag) + "." + type;
    }

    /**
     * Deletes the day folders older than the given number of days.
     */
    public static void clearInvalidTempCache(Context context, int days) {
        File root = new File(getImageTempCacheDir(context));
        File[] dayDirs = root.listFiles();
        if (dayDirs == null) {
            return;
        }
        Date limit = new Date(System.currentTimeMillis() - days * DAY_MILLIS);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        for (File dayDir : dayDirs) {
            try {
                Date day = format.parse(dayDir.getName());
                if (day != null && day.before(limit)) {
                    delete(dayDir);
                }
            } catch (Exception e) {
                ApLog.e(TAG, "clearInvalidTempCache", "skip " + dayDir.getName());
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
