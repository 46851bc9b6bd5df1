/*
 * Helpers for copying streams, creating uniquely named image files, checking a cached file against
 * an expected MD5, quietly closing streams, and copying single files or whole directory trees. The
 * copy methods report failure as false instead of throwing, and the create methods return null
 * when no file can be made.
 */
package com.milavan.cnuni.ui.toolkit.io;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.FileHashUtil;

/**
 * 文件操作工具类
 */
public class FileUtil {

    public static final String TAG = "FileUtil";

    /**
     * Copy data from a source stream to a destination stream.
     */
    public static void copy(@NonNull InputStream inputStream, @NonNull OutputStream outputStream) throws IOException {
        // Locks the input and then the output, so other code synchronizing on these same objects
        // cannot interleave with the copy; neither stream is closed here.
        synchronized (inputStream) {
            synchronized (outputStream) {
                byte[] buffer = new byte[256];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
        }
    }

    /**
     * create image file
     *
     * @param path 图片路径
     * @return 图片
     */
    public static File createImageFile(String path) {
        // The mkdirs result is ignored; if the directory still does not exist, createTempFile
        // throws and null is returned.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = null;
        try {
            // createTempFile adds random characters between the prefix and ".jpg", so names stay
            // unique even within one millisecond.
            imageFile = File.createTempFile("image_" + System.currentTimeMillis(), ".jpg", file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageFile;
    }


    /**
     * 判断文件是否存在
     *
     * @param filePath     缓存文件路径
     * @param md5ExpectStr 期望的md5
     * @return 是否存在
     */
    public static boolean fileExist(String filePath, String md5ExpectStr) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!TextUtils.isEmpty(md5ExpectStr)) {
            //有MD5存储，比配MD5
            return file.exists() && FileHashUtil.matches(md5ExpectStr, file.getAbsolutePath());
        } else {
            //无MD5存储，比配文件是否存在
            return file.exists();
        }
    }

    /**
     * 静默关闭输入流
     */
    public static void slientClose(@Nullable InputStream inputStream) {
        if (inputStream != null) {
            try {
                // Close errors are swallowed, so these can run in finally blocks without replacing
                // the original exception.
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * 静默关闭输出流
     */
    public static void slientClose(@Nullable OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPathFile 准备复制的文件源
     * @param newPathFile 拷贝到新绝对路径带文件名
     * @return 是否复制成功
     */
    public boolean copyFile(String oldPathFile, String newPathFile) {
        InputStream inStream = null;
        OutputStream out = null;
        try {
            File file = new File(oldPathFile);
            // A missing, non-regular or unreadable source returns false before any output is
            // opened, so no empty destination file is created.
            if (!file.exists()) {
                return false;
            } else if (!file.isFile()) {
                return false;
            } else if (!file.canRead()) {
                return false;
            }
            inStream = new FileInputStream(oldPathFile); //读入原文件
            // Creates or truncates the destination; a missing parent directory makes this throw,
            // and false is returned.
            out = new FileOutputStream(newPathFile);
            byte[] buffer = new byte[1024];
            int byteRead;
            while ((byteRead = inStream.read(buffer)) != -1) {
                out.write(buffer, 0, byteRead);
            }
            inStream.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            slientClose(inStream);
            slientClose(out);
        }
        return true;
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPathDir  准备复制的文件夹
     * @param newPathFile 拷贝到新绝对路径带文件名
     * @return 是否复制成功
     */
    public boolean copyFolder(String oldPathDir, String newPathFile) {
        InputStream inStream = null;
        OutputStream out = null;
        try {
            // Returns false only when the destination directory is absent and mkdirs fails.
            File files = new File(newPathFile);
            if (!files.exists()) {
                boolean mkdirFlag = files.mkdirs();
                if (!mkdirFlag) {
                    return false;
                }
            }
            File file = new File(oldPathDir);
            String[] filesList = file.list();
            // list() gives null when the source is not a directory or cannot be read.
            if (filesList == null) {
                return false;
            }
            for (String fileName : filesList) {
                File tempFile;
                if (oldPathDir.endsWith(File.separator)) {
                    tempFile = new File(oldPathDir + fileName);
                } else {
                    tempFile = new File(oldPathDir + File.separator + fileName);
                }
                if (tempFile.isDirectory()) {
                    //递归遍历
                    if (!copyFolder(oldPathDir + "/" + fileName, newPathFile + "/" + fileName)) {
                        return false;
                    }
                } else if (!tempFile.exists()) {
                    return false;
                } else if (!tempFile.isFile()) {
                    return false;
                } else if (!tempFile.canRead()) {
                    return false;
                } else {
                    inStream = new FileInputStream(tempFile); //读入原文件
                    // Each file keeps its name under the destination directory and overwrites any
                    // existing file of that name.
                    out = new FileOutputStream(newPathFile + "/" + tempFile.getName());
                    byte[] buffer = new byte[1024];
                    int byteRead;
                    while ((byteRead = inStream.read(buffer)) != -1) {
                        out.write(buffer, 0, byteRead);
                    }
                    inStream.close();
                    out.flush();
                    out.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            slientClose(inStream);
            slientClose(out);
        }
        return true;
    }


    /**
     * create image file
     *
     * @param path   图片路径
     * @param prefix 图片名称前缀
     * @param suffix 图片名称后缀
     * @return 图片
     */
    public static File createImageFile(String path, String prefix, String suffix) {
        // Works like the single-argument version with a caller-chosen prefix and suffix; a prefix
        // under three characters makes createTempFile throw, which yields null, and a null suffix
        // means ".tmp".
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = null;
        try {
            imageFile = File.createTempFile(prefix, suffix, file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageFile;
    }
}
