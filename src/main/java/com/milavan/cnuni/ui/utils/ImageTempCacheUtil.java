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
                    for (File file2 : files) {
                        file2.delete();
                    }
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "clearAtStart error:" + e.getMessage(), e);
        }
    }

    /**
     * Removes day folders under files-dir image_temp_cache that are older than i days. A folder
     * named yyyyMMdd parses to that day's midnight and is deleted when that is before now minus i
     * days. With i = 1, yesterday's midnight is before this time yesterday, so only today's folder
     * stays. With i = 0, today's folder goes too.
     */
    public static void clearInvalidTempCache(Context context, int i) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            // The long literal keeps i * 86400000 (ms per day) from overflowing int.
            Date date = new Date(System.currentTimeMillis() - (i * 86400000L));
            File file = new File(getImageTempCacheDir(context));
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File file2 : files) {
                        // A name with no leading yyyyMMdd throws ParseException, which ends the
                        // whole scan in the catch below.
                        Date parse = simpleDateFormat.parse(file2.getName());
                        if (parse != null && parse.before(date)) {
                            FileUtils.deleteDirectory(file2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "clearInvalidTempCache error:" + e.getMessage(), e);
        }
    }

    public static String createPhotoUrl(Context context, String str) {
        return createPhotoUrl(context, str, "jpg", "photo", true, false);
    }

    public static String createTempCachePhotoUrl(Context context, String str, String str2, String str3, boolean z) {
        try {
            String imageTempCacheDirToday = getImageTempCacheDirToday(context, z);
            str3 = TextUtils.isEmpty(str3) ? "" : "_" + str3;
            // Builds dir/[str_]<currentTimeMillis>[_str3].str2, for example
            // dir/a_<millis>_photo.jpg. Two calls in the same millisecond with equal arguments
            // give the same path.
            String str4 = imageTempCacheDirToday + "/" + (TextUtils.isEmpty(str) ? "" : str + "_") + System.currentTimeMillis() + str3 + "." + str2;
            CLog.i(TAG, "save cache:" + str4);
            return str4;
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
     * z = true gives the cache folder itself, and z = false gives today's yyyyMMdd subfolder, the
     * layout clearInvalidTempCache expects. Returns "" on failure.
     */
    public static String getImageTempCacheDirToday(Context context, boolean z) {
        try {
            String imageTempCacheDir = getImageTempCacheDir(context, z);
            if (!z) {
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

    public static String createPhotoUrl(Context context, String str, boolean z) {
        return createPhotoUrl(context, str, "jpg", "photo", z, false);
    }

    private static String getImageTempCacheDir(Context context, boolean z) {
        if (z) {
            return context.getCacheDir().getAbsolutePath() + "/image_clear_at_start_cache";
        }
        return context.getFilesDir().getAbsolutePath() + "/image_temp_cache";
    }

    public static String createPhotoUrl(Context context, String str, String str2, boolean z) {
        return createPhotoUrl(context, str, "jpg", str2, z, false);
    }

    public static String createPhotoUrl(Context context, String str, boolean z, boolean z2) {
        return createPhotoUrl(context, str, "jpg", "photo", z, z2);
    }

    /**
     * When z is false, str2, str3 and z2 are not used.
     */
    public static String createPhotoUrl(Context context, String str, String str2, String str3, boolean z, boolean z2) {
        return z ? createTempCachePhotoUrl(context, str, str2, str3, z2) : FileUtils.createPhotoUrl(str);
    }
}
