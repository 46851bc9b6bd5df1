/*
 * Builds the day-stamped log file name and path in the CNLog directory, checks external storage
 * state and free space through StatFs, and deletes files from a directory by name filter or by
 * age. One shared yyyy-MM-dd formatter writes today's name and also parses names during cleanup.
 * Age cleanup goes through deleteOutDateFile, which strips the configured prefix from each name,
 * then canDeleteSDLog, which compares the date from parseDate with a cutoff.
 */
package com.milavan.android.log;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * file utilities for CNLog
 */
 class FileUtil {
     /**
      * Returned by getAvailableSpace when StatFs cannot be read, so callers can tell failure apart
      * from zero free bytes.
      */
     private static final int SPACE_IS_NOT_ENOUGH = -1;
     private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String TAG = "FileUtil";
    /**
     * Shared by getTodayLogFileName and parseDate, so names written for today are in the form that
     * cleanup parses back.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);

    /**
     * 当天日志文件名：[前缀_]yyyy-MM-dd
     */
    public static String getTodayLogFileName() {
        Date today = new Date();
        String todayzStr = dateFormat.format(today);
        // With prefix "app" the result becomes app_ followed by the date; an empty or null prefix
        // leaves the bare date.
        String fileNamePreFix = CNLog.getLogConfigs().getFileNamePrefix();
        if(!TextUtils.isEmpty(fileNamePreFix)){
            todayzStr = fileNamePreFix + "_" + todayzStr;
        }
        return todayzStr;
    }

    public static String getTodayLogFilePath() {
        return getLogFilePath(getTodayLogFileName());
    }

    /**
     * 返回CN Log目录的路径
     */
    public static String getCNLogPath() {
        // Reads the directory straight from CNLog.filePrinter, so that printer must exist before
        // any path method is called.
        return CNLog.filePrinter.dirPath;
    }

    public static String getLogFilePath(String fileName) {
        return getCNLogPath() + File.separator + fileName;
    }

    /**
     * 检查是否有SD卡
     */
    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // A read-only mount reports a different state, so this returns false for it.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡的根目录
     *
     * @return String
     */
    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Deletes only direct children; File.delete fails on non-empty subdirectories, and each result
     * is ignored.
     */
    public static void deleteAllFileByDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                int count = files.length;

                for (int index = 0; index < count; ++index) {
                    File file = files[index];
                    file.delete();
                }
            }
        }
    }

    public static boolean delFilterFile(File dir, String filterStr) {
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                int count = files.length;

                for (int index = 0; index < count; ++index) {
                    File file = files[index];
                    String name = file.getName();
                    // An empty or null filter matches every entry, so this then deletes all direct
                    // children.
                    if (TextUtils.isEmpty(filterStr) || name.contains(filterStr)) {
                        file.delete();
                    }
                }
                // True means the directory had entries, not that every delete succeeded.
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断存储路径的块大小是否不小于 spaceSupport
     */
    @SuppressLint("NewApi")
    public static boolean logFileDirSpaceMax(File storePath, long spaceSupport) {
        boolean result = false;
        try {
            StatFs availableSpace = new StatFs(storePath.getPath());
            // The long getter exists from API 18, and older devices use the int getter widened to
            // long. Any exception leaves the result false.
            long targetSpace = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? availableSpace.getBlockSizeLong() : (long) availableSpace.getBlockSize();
            if (targetSpace >= spaceSupport) {
                result = true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    @SuppressLint("NewApi")
    public static long getAvailableSpace(File storePath) {
        long availableSpace = 0L;
        try {
            StatFs statFs = new StatFs(storePath.getPath());
            // Free bytes are block size times available blocks, for example 4096 x 1000 =
            // 4,096,000. On older devices the block size is cast to long before multiplying, so
            // the product is computed as a long.
            availableSpace = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong() : (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        } catch (Throwable e) {
            e.getMessage();
            availableSpace = SPACE_IS_NOT_ENOUGH;
        }
        return availableSpace;
    }

    private FileUtil() {
    }


    /**
     * 删除普通文件
     */
    public static boolean deleteFile(File file) {
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }


    public static void deleteOutDateFile(File dir, int days) {
        if (dir == null) {
            return;
        }
        if (!dir.isDirectory()) {
            return;
        }
        // Zero or negative days disables cleanup.
        if (days > 0) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File fc : files) {
                if (fc.isDirectory()) {
                    continue;
                }
                String fname = fc.getName();
                if (!TextUtils.isEmpty(CNLog.getLogConfigs().getFileNamePrefix())) {
                    // With a prefix set, the name is split on underscores and the second piece is
                    // taken as the date, so prefix_date yields date. A name without an underscore
                    // is parsed whole.
                    String[] fileNameArr = fname.split("_");
                    if (fileNameArr == null || fileNameArr.length == 0) {
                        continue;
                    }
                    if (fileNameArr.length > 1) {
                        fname = fname.split("_")[1];
                    } else if (fileNameArr.length == 1) {
                        fname = fname.split("_")[0];
                    }
                }
                // Names that do not parse as dates are kept.
                if (canDeleteSDLog(fname, days)) {
                    fc.delete();
                }
            }
        }
    }

    /**
     * 判断文件是否应该被删除.
     */
    public static boolean canDeleteSDLog(String fname, int days) {
        Calendar calendar = Calendar.getInstance();
        // The cutoff keeps the current time of day, while file dates parse to midnight. With days
        // = 3, a file named for three days ago falls before the cutoff and is deleted, while one
        // from two days ago stays.
        calendar.add(Calendar.DAY_OF_MONTH, -1 * days);
        // dateformat时间到天。返回的是0点时间点。
        Date dateForClean = calendar.getTime();
        Date fileDate = parseDate(fname);
        return fileDate != null && fileDate.before(dateForClean);
    }

    private static Date parseDate(String dateInput) {
        if (dateInput == null || "".equals(dateInput.trim())) {
            return null;
        }
        dateInput = dateInput.trim();
        Date date = null;
        try {
            // DateFormat.parse reads from the start and ignores trailing text, so an extension
            // after the date still parses; unparseable input returns null.
            date = dateFormat.parse(dateInput);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
