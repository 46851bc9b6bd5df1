/*
 * Reads, writes and deletes cache files under the app's private files directory
 * (Context.getFilesDir()). It also deletes directories recursively and deletes files by absolute
 * path. Text is written whole, replacing any existing file, and read back line by line. Bitmaps
 * and byte streams go into subdirectories, with /cache_images as the default. Write methods return
 * the new file's absolute path, or an empty string on bad input or failure. Errors are printed or
 * logged rather than thrown, so callers must check the returned value.
 */
package com.milavan.cnuni.common_business.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * 本地缓存工具
 */

public class LocalCacheUtils {
    private static final String TAG = "LocalCacheUtils";

    public static final String FILE_NAME_HOME_LOCATION_MENUS = "GetLocationMenus.txt";
    public static final String FILE_NAME_HOME_LOCATION_MENUS_PERSONAL = "GetLocationMenusPersonal.txt";

    /**
     * Starts with "/" because dirPath arguments are concatenated as plain text onto the
     * files-directory path. Without the slash the name would fuse onto the last path segment.
     */
    public static final String DIR_NAME_SEND_HOME_OFFLINE = "/SendHomeOffline";
    public static final String FILE_NAME_SEND_HOME_DATA = "SendHomeData";
    public static final String FILE_NAME_STATION_INFO_GET = "StationInfoGet.txt";
    public static final String FILE_NAME_QUERY_COMPANY_EXPRESS = "QueryCompanyExpressList";
    public static final String FILE_NAME_QUERY_COMPANY_EXPRESS_NEW = "QueryCompanyExpressListNew";

    /**
     * Deletes the four fixed names below from getFilesDir(); a file that does not exist is skipped
     * without error.
     */
    public static void clearCache(Context context) {
        deleteFileByName(context, FILE_NAME_HOME_LOCATION_MENUS);
        deleteFileByName(context, FILE_NAME_HOME_LOCATION_MENUS_PERSONAL);
        deleteFileByName(context, FILE_NAME_STATION_INFO_GET);
        deleteFileByName(context, FILE_NAME_QUERY_COMPANY_EXPRESS);
    }

    public static void clearCache(Context context, String fileName){
        deleteFileByName(context, fileName);
    }

    /**
     * Deletes the directory's contents depth first, then the directory itself. A null, missing or
     * non-directory argument counts as success. Results of deleting single files are ignored, and
     * the return value comes only from the final delete, which fails while anything is left
     * inside. So a subdirectory that could not be emptied makes it and each of its ancestors
     * return false.
     */
    public static boolean deleteDirAndFile(File folderPath) {
        if (folderPath == null || !folderPath.exists() || !folderPath.isDirectory()) {
            return true;
        }

        //删除文件夹下所有文件
        File[] files = folderPath.listFiles();
        // listFiles() returns null on an I/O error; this is reported as success even though the
        // directory itself stays in place.
        if (files == null) {
            return true;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                //递归删除子目录中文件
                deleteDirAndFile(file);
            }
        }
        //删除空文件夹
        return folderPath.delete();
    }

    /**
     * Returns true only when the file existed and File.delete() succeeded. An empty path, a
     * missing file or an exception all give false.
     */
    public static boolean deleteFileByPath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            boolean result = false;
            try {
                if (file.exists()) {
                    result = file.delete();
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Resolves fileName against getFilesDir(), so a name containing "/" reaches into
     * subdirectories. The outcome is not reported back.
     */
    public static void deleteFileByName(Context context, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(context.getFilesDir(), fileName);
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The empty dirPath selects the branch that reads directly from getFilesDir().
     */
    public static String getFromFile(Context context, String fileName) {
        return getFromFile(context, "", fileName);
    }

    /**
     * Returns the file text with line breaks removed, because readLine() strips them and nothing
     * is added between lines: a file holding "a\nb" comes back as "ab". An empty name, a missing
     * file or a read error gives "", or the part read before the error. An empty result therefore
     * does not tell these cases apart.
     */
    public static String getFromFile(Context context, String dirPath, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            if (!TextUtils.isEmpty(fileName)) {
                File file;

                //默认文件路径为app私有路径
                if (!TextUtils.isEmpty(dirPath)) {
                    // dirPath is joined as text and must start with "/", e.g. "/SendHomeOffline".
                    file = new File(context.getFilesDir() + dirPath, fileName);
                } else {
                    file = new File(context.getFilesDir(), fileName);
                }
                if (file.exists()) {
                    FileInputStream inputStream = new FileInputStream(file.getAbsoluteFile());
                    // Decodes as UTF-8 whatever the device's default charset is.
                    br = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                    String strLine;
                    while ((strLine = br.readLine()) != null) {
                        sb.append(strLine);
                    }
                } else {
                    CLog.e(TAG, "-getFromFile-", "file not exists");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e(TAG, "-getFromFile-", "getFromFile exception: " + e.getMessage());
        } finally {
            // Closing the reader also closes the wrapped FileInputStream, which is not closed
            // anywhere else.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static String saveToFile(Context context, String fileName, String text) {
        return saveToFile(context, "", fileName, text);
    }

    /**
     *
     * 保存字符串到文件中，如果文件已经存在，则先删除，然后新增文件，最后返回文件路径
     *
     * @param dirPath  文件所在的目录，文件必须放在在app的私有路径中，否则无法读取到数据
     * @param fileName 文件名称
     * @param content  文件内容
     * @return 文件路径
     */
    public static String saveToFile(Context context, String dirPath, String fileName, String content) {
        // Empty content returns "" and leaves any existing file untouched. With dirPath
        // "/SendHomeOffline" and fileName "SendHomeData", the target is
        // <filesDir>/SendHomeOffline/SendHomeData.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(content)) {

            File file;

            //默认文件路径为app私有路径
            if (!TextUtils.isEmpty(dirPath)) {
                File dirFile = new File(context.getFilesDir() + dirPath);
                if (!dirFile.exists()) {
                    // The mkdirs() result is ignored; if the directory cannot be made,
                    // createNewFile below throws and the method returns "".
                    dirFile.mkdirs();
                }
                file = new File(context.getFilesDir() + dirPath, fileName);
            } else {
                file = new File(context.getFilesDir(), fileName);
            }

            try {
                // Deleting first lets createNewFile() return true. If the delete fails,
                // createNewFile() returns false and the method returns "" without writing.
                if (file.exists()) {
                    file.delete();
                }

                boolean newFileResult = file.createNewFile();
                if (newFileResult) {
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(content.getBytes());
                        fos.close();
                        return file.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private static final String ROOT_CACHE_IMAGES = "/cache_images";

    /**
     * Writes the bitmap as JPEG into /cache_images under getFilesDir(), using fileName exactly as
     * given, with no extension added. A recycled bitmap returns "" without touching the disk.
     */
    public static String saveToFile(Context context, String fileName, Bitmap bitmap) {
        if (!TextUtils.isEmpty(fileName) && !bitmap.isRecycled()) {

            File fileDir = new File(context.getFilesDir() + ROOT_CACHE_IMAGES);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(fileDir, fileName);

            try {
                if (file.exists()) {
                    file.delete();
                }

                boolean newFileResult = file.createNewFile();
                if (newFileResult) {
                    try (FileOutputStream fos = new FileOutputStream(file)) {

                        // Quality 50 on the 0 to 100 scale trades image detail for smaller files.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        fos.flush();
                        fos.close();

                        return file.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Defaults the directory to /cache_images, the same one the Bitmap overload writes to.
     */
    public static String saveToFile(Context context, String fileName, ByteArrayOutputStream baos) {
        return saveToFile(context, ROOT_CACHE_IMAGES, fileName, baos);
    }

    /**
     * Copies the whole content of baos into <filesDir><dirPath>/fileName, replacing any existing
     * file, and returns its absolute path or "". dirPath is joined as text, so it needs a leading
     * "/". Unlike the text overload, there is no branch for an empty dirPath.
     */
    public static String saveToFile(Context context, String dirPath, String fileName, ByteArrayOutputStream baos) {
        if (!TextUtils.isEmpty(fileName) && baos != null) {
            File fileDir = new File(context.getFilesDir() + dirPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(fileDir, fileName);

            try {
                if (file.exists()) {
                    file.delete();
                }

                boolean newFileResult = file.createNewFile();
                if (newFileResult) {
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        baos.writeTo(fos);
                        fos.close();

                        return file.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
