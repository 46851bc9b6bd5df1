package com.milavan.cnuni.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageTempCacheUtil {
    private static final String TAG = "ImageTempCacheUtil";
    private static final String IMAGE_TEMP_CACHE_DIR = "image_temp_cache";
    private static final String IMAGE_CLEAR_AT_START_CACHE_DIR = "image_clear_at_start_cache";
    private static final String IMAGE_OSS_RESUME_UPLOAD_RECORD_DIR = "lds_image_oss_resume_upload_record";

    /**
     * Deletes only the direct entries of the cache-dir folder. Files there sit directly in it,
     * since the folder is used without a date subfolder (see getImageTempCacheDirToday), so one
     * level of delete is enough.
     */
    public static void clearAtStart(Context context) {
        try {
            File file = new File(getImageTempCacheDir(context, true));
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        child.delete();
                    }
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "clearAtStart error:" + e.getMessage(), e);
        }
    }

    /**
     * Removes day folders under files-dir image_temp_cache that are older than the given days. A
     * folder named yyyyMMdd parses to that day's midnight and is deleted when that is before now
     * minus that many days. With days = 1, yesterday's midnight is before this time yesterday, so
     * only today's folder stays. With days = 0, today's folder goes too.
     */
    public static void clearInvalidTempCache(Context context, int days) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            // The long literal keeps days * 86400000 (ms per day) from overflowing int.
            Date date = new Date(System.currentTimeMillis() - (days * 86400000L));
            File file = new File(getImageTempCacheDir(context));
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        // A name with no leading yyyyMMdd throws ParseException, which ends the
                        // whole scan in the catch below.
                        Date parse = simpleDateFormat.parse(child.getName());
                        if (parse != null && parse.before(date)) {
                            FileUtils.deleteDirectory(child);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "clearInvalidTempCache error:" + e.getMessage(), e);
        }
    }

    public static String createPhotoUrl(Context context, String tag) {
        return createPhotoUrl(context, tag, "jpg", "photo", true, false);
    }

    public static String createTempCachePhotoUrl(Context context, String tag, String extension, String suffix, boolean clearAtStart) {
        try {
            String imageTempCacheDirToday = getImageTempCacheDirToday(context, clearAtStart);
            suffix = TextUtils.isEmpty(suffix) ? "" : "_" + suffix;
            // Builds dir/[tag_]<currentTimeMillis>[_suffix].extension, for example
            // dir/a_<millis>_photo.jpg. Two calls in the same millisecond with equal arguments
            // give the same path.
            String path = imageTempCacheDirToday + "/" + (TextUtils.isEmpty(tag) ? "" : tag + "_") + System.currentTimeMillis() + suffix + "." + extension;
            CLog.i(TAG, "save cache:" + path);
            return path;
        } catch (Exception e) {
            CLog.e(TAG, "createTempCachePhotoUrl error:" + e.getMessage(), e);
            return "";
        }
    }

    public static File getImageResumeUploadRecordDir(Context context) {
        File file = new File(context.getCacheDir(), IMAGE_OSS_RESUME_UPLOAD_RECORD_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getImageTempCacheDir(Context context) {
        return getImageTempCacheDir(context, false);
    }

    /**
     * clearAtStart = true gives the cache folder itself, and clearAtStart = false gives today's
     * yyyyMMdd subfolder, the layout clearInvalidTempCache expects. Returns "" on failure.
     */
    public static String getImageTempCacheDirToday(Context context, boolean clearAtStart) {
        try {
            String imageTempCacheDir = getImageTempCacheDir(context, clearAtStart);
            if (!clearAtStart) {
                imageTempCacheDir = imageTempCacheDir + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date());
            }
            File file = new File(imageTempCacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            CLog.e(TAG, "createTempCachePhotoUrl error:" + e.getMessage(), e);
            return "";
        }
    }

    public static String createPhotoUrl(Context context, String tag, boolean saveToTempCache) {
        return createPhotoUrl(context, tag, "jpg", "photo", saveToTempCache, false);
    }

    private static String getImageTempCacheDir(Context context, boolean clearAtStart) {
        if (clearAtStart) {
            return context.getCacheDir().getAbsolutePath() + "/image_clear_at_start_cache";
        }
        return context.getFilesDir().getAbsolutePath() + "/image_temp_cache";
    }

    public static String createPhotoUrl(Context context, String tag, String suffix, boolean saveToTempCache) {
        return createPhotoUrl(context, tag, "jpg", suffix, saveToTempCache, false);
    }

    public static String createPhotoUrl(Context context, String tag, boolean saveToTempCache, boolean clearAtStart) {
        return createPhotoUrl(context, tag, "jpg", "photo", saveToTempCache, clearAtStart);
    }

    /**
     * When saveToTempCache is false, extension, suffix and clearAtStart are not used.
     */
    public static String createPhotoUrl(Context context, String tag, String extension, String suffix, boolean saveToTempCache, boolean clearAtStart) {
        return saveToTempCache ? createTempCachePhotoUrl(context, tag, extension, suffix, clearAtStart) : FileUtils.createPhotoUrl(tag);
    }
}
