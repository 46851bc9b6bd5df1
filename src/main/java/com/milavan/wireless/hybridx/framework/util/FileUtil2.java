/*
 * Static helpers for the local file system and app assets. They cover copying from assets, content
 * URIs, streams or paths into files, copying and deleting whole directory trees, reading files as
 * bytes or text, writing bytes or text to paths not yet in use, and splitting or joining path
 * strings. The copy methods share one sequence: create the target's parent directories, delete any
 * existing target, then stream the data through a BUFFER_SIZE buffer. Most failures are printed
 * and returned as false or null rather than thrown. getFileInfo, getFileList and removeFile report
 * their results as fastjson JSONObjects.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileUtil2 {

    /**
     * Pattern used by getFileLastModifiedTime, so every lastModifiedTime value in getFileInfo has
     * the form year/month/day hour:minute:second.
     */
    private static final String mformatType = "yyyy/MM/dd HH:mm:ss";
    private static final String TAG = "FileUtil";
    /**
     * Chunk size of 4096 bytes for every read/write loop here; a larger file only takes more
     * iterations.
     */
    private static int BUFFER_SIZE = 1024 * 4;

    /**
     * 复制Assets下面的文件
     * @param context
     * @param assetsFilename         /test/test.text
     * @param out_path
     * @return
     */
    public static boolean copyAssetsFile(Context context, String assetsFilename, String out_path) {
        boolean result = false;

        if (context == null || assetsFilename == null || out_path == null) {
            return result;
        }

        AssetManager am = context.getAssets();
        InputStream inputStream = null;

        try {
            // The asset path is relative to the assets root. copyFile(InputStream, String) closes
            // the opened stream once the copy has read it to the end.
            inputStream = am.open(assetsFilename);
            result = copyFile(inputStream, out_path);
        } catch (IOException e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * 复制文件夹
     * @param src_dirPath
     * @param out_dir
     * @return
     */
    public static boolean copyDirectory(String src_dirPath, String out_dir) {

        // A source that is missing or is not a directory returns false. An empty source directory
        // returns true once the destination exists.
        boolean result = false;

        File src_dir = new File(src_dirPath);

        if (!src_dir.exists()) {
            return result;
        }

        if (!src_dir.isDirectory()) {
            return result;
        }

        // The trailing separator lets child names be appended directly: out_dir out/b becomes
        // out/b/, so child x.txt is copied to out/b/x.txt.
        if (!out_dir.endsWith(File.separator)) {
            out_dir = out_dir + File.separator;
        }

        File out_file = new File(out_dir);

        if (out_file.exists()) {
            File del_dir = new File(out_dir);
            del_dir.delete();
        } else {
            // A missing destination must be created here, or the whole copy returns false.
            if (!out_file.mkdirs()) {
                return false;
            }
        }

        File[] fLists = src_dir.listFiles();
        result = true;

        // Works depth first: plain files go through copyFile(String, String) and subdirectories
        // through recursion. The first failure stops the loop and the method returns false.
        // Entries that are neither files nor directories are skipped.
        for (int i = 0; i < fLists.length; i++) {
            if (fLists[i].isFile()) {
                result = copyFile(fLists[i].getAbsolutePath(),
                                  out_dir + fLists[i].getName());
                if (!result) {
                    break;
                }
            } else if (fLists[i].isDirectory()) {
                result = copyDirectory(fLists[i].getAbsolutePath(),
                                       out_dir + fLists[i].getName());
                if (!result) {
                    break;
                }
            }
        }

        if (!result) {
            return false;
        }

        return true;
    }

    /**
     * 复制文件
     * @param inputStream
     * @param out_path
     * @return
     */
    public static boolean copyFile(InputStream inputStream, String out_path) {

        // Takes ownership of inputStream: it is closed after read returns -1, so the caller must
        // not reuse it after a successful copy.
        boolean result = false;

        if (inputStream == null || out_path == null) {
            return result;
        }

        int byteRead = 0;

        File out_file = null;
        try {
            out_file = new File(out_path);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Parent directories are created so that out_path may point into a directory tree that
        // does not exist yet.
        if (!out_file.getParentFile().exists()) {
            out_file.getParentFile().mkdirs();
        }

        // An existing file at out_path is removed before writing, so none of its old contents
        // survive the copy.
        if (out_file.exists()) {
            out_file.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(out_path);
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((byteRead = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, byteRead);
            }
            inputStream.close();
            fos.flush();
            fos.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 复制文件
     * @param contentResolver
     * @param inuri
     * @param out_path
     * @return
     */
    public static boolean copyFile(ContentResolver contentResolver, Uri inuri, String out_path) {
        // Follows the same steps as the stream overload, but opens the input from the URI through
        // the resolver. Try-with-resources closes both streams on success and on failure.
        boolean result = false;

        if (contentResolver == null || inuri == null || out_path == null) {
            return result;
        }

        int byteRead = 0;

        File out_file = null;
        try {
            out_file = new File(out_path);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (!out_file.getParentFile().exists()) {
            out_file.getParentFile().mkdirs();
        }

        if (out_file.exists()) {
            out_file.delete();
        }

        try (InputStream inputStream = contentResolver.openInputStream(inuri);
             FileOutputStream fos = new FileOutputStream(out_path)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((byteRead = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, byteRead);
            }
            fos.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 复制文件
     * @param inFileName
     * @param out_path
     * @return
     */
    public static boolean copyFile(String inFileName, String out_path) {

        boolean result = false;

        int byteRead = 0;
        File in_file = null;
        File out_file = null;
        try {
            in_file = new File(inFileName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            out_file = new File(out_path);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The source must exist, be a regular file and be readable. A directory path returns
        // false, which is why copyDirectory recurses into subdirectories itself.
        if (!in_file.exists()) {
            return false;
        } else if (!in_file.isFile()) {
            return false;
        } else if (!in_file.canRead()) {
            return false;
        }
        if (!out_file.getParentFile().exists()) {
            out_file.getParentFile().mkdirs();
        }

        if (out_file.exists()) {
            out_file.delete();
        }

        try (FileInputStream fis = new FileInputStream(in_file);
             FileOutputStream fos = new FileOutputStream(out_file)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            // The loop stops on any read result of zero or less, which includes end of file (-1).
            while ((byteRead = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, byteRead);
            }
            fos.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 创建空文件
     * @param filePath
     * @return
     */
    public static boolean createEmptyFile(String filePath) {
        if (filePath == null) {
            return false;
        }

        File file = new File(filePath);

        // Returns true only when nothing existed at the path and createNewFile did not throw. An
        // existing file or directory at filePath gives false, as does an IOException.
        if (!file.exists()) {

            if (file.isDirectory()) {
                return false;
            }
            // Missing parent directories are created first, because createNewFile needs the parent
            // directory to exist.
            file.getParentFile().mkdirs();
            try {
                File newFile = new File(file.getParent(), file.getName());
                newFile.createNewFile();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 删除文件夹及文件
     * @param filePath
     */
    public static void deleteFileOrDirectory(String filePath) {
        if (filePath == null) {
            return;
        }

        File file = new File(filePath);

        int i = 0;

        // Children are deleted before the directory itself because File.delete removes only empty
        // directories. A missing path is a no-op.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (i = 0; i < files.length; i++) {
                    deleteFileOrDirectory(files[i].getAbsolutePath());
                }
            }
        } else {
            return;
        }
        file.delete();
    }

    /**
     * 文件路径处理
     * @param savePath
     * @param fileName
     * @return
     */

    public static String formatFilePath(String savePath, String fileName) {
        if (savePath == null || fileName == null) {
            return null;
        }

        // Joins the two parts with one separator at the seam: (a/b, /c.txt) and (a/b/, c.txt) both
        // give a/b/c.txt. An empty savePath gets no separator, so (empty, /c.txt) gives c.txt.
        if (!savePath.isEmpty() && !savePath.endsWith(File.separator)) {
            savePath = savePath + File.separator;
        }

        // Only one leading separator is removed: indexOf finds position 0, so //c becomes /c.
        if (!fileName.isEmpty() && fileName.startsWith(File.separator)) {
            int idx = fileName.indexOf(File.separator);
            fileName = fileName.substring(idx + 1);
        }

        return savePath + fileName;
    }

    /**
     * Reads the whole file into memory. Returns null when the path is invalid, missing, not a
     * regular file or unreadable. An empty file gives an empty array. Because result is assigned
     * only after the loop, a read error after opening also returns null.
     */
    public static byte[] getByteArrayFromFile(String filePath) {
        byte[] result = null;

        int readLen = 0;
        File file = null;

        try {
            file = new File(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

        if (!file.exists()) {
            return result;
        } else if (!file.isFile()) {
            return result;
        } else if (!file.canRead()) {
            return result;
        }

        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];

            while ((readLen = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, readLen);
            }

            result = bos.toByteArray();

            fis.close();
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取文件目录
     * @param filePath
     * @return
     */
    public static String getDirName(String filePath) {
        // Returns the part before the last separator, or null when there is no separator or it
        // sits at position 0. For example, a/b/c.txt gives a/b, while /c.txt and c.txt both give
        // null. filePath must not be null.
        int idx = filePath.lastIndexOf(File.separator);
        if (idx > 0) {
            return filePath.substring(0, idx);
        }
        return null;
    }

    /**
     * 获取文件名
     * @param filePath
     * @return
     */
    public static String getFileName(String filePath) {
        // Returns everything after the last separator: a/b/c.txt gives c.txt, and a/b/ gives an
        // empty string. A name without a separator comes back unchanged.
        int idx = filePath.lastIndexOf(File.separator);
        if (idx >= 0) {
            return filePath.substring(idx + 1);
        }
        return filePath;
    }

    /**
     * 获取扩展名
     * @param fileName
     * @return
     */
    public static String getExtension(String fileName) {
        String result = null;

        if (fileName == null || fileName.isEmpty()) {
            return null;
        }

        int idx = fileName.lastIndexOf('.');

        // The last dot must exist and must not be the final character: x.tar.gz gives gz and .rc
        // gives rc, while x. and x give null.
        if (idx >= 0 && idx < fileName.length() - 1) {
            result = fileName.substring(idx + 1);
        }

        return result;
    }

    /**
     * 获取文件（夹）信息
     * @param filePath
     * @return
     */
    public static JSONObject getFileInfo(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // Result shapes: exists false alone for a missing path. Otherwise exists true, plus size
        // (0 for directories) and lastModifiedTime. Returns null for an empty path or any
        // exception, including one thrown by getFileSize.
        JSONObject jsonObject = new JSONObject();
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                jsonObject.put("exists", false);
                return jsonObject;
            } else {
                jsonObject.put("exists", true);
            }

            jsonObject.put("size", file.isFile() ? getFileSize(file) : 0);
            jsonObject.put("lastModifiedTime", getFileLastModifiedTime(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Formats File.lastModified through a Calendar in the default time zone. A missing file
     * reports lastModified 0, so it formats as the epoch instant.
     */
    public static String getFileLastModifiedTime(File f) {
        Calendar cal = Calendar.getInstance();
        long time = f.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat(mformatType);
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    /**
     * Lists only the direct children of a directory, as fileList entries with name, absolutePath
     * and isDirectory. Returns null for an empty path, a missing path or a plain file. An empty
     * directory gives an empty fileList.
     */
    public static JSONObject getFileList(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        File file = new File(filePath);

        if (!file.exists()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].getName();
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("name", files[i].getName());
                jsonObject2.put("absolutePath", files[i].getAbsolutePath());
                jsonObject2.put("isDirectory", files[i].isDirectory());
                jsonArray.add(jsonObject2);
            }
            jsonObject.put("fileList", jsonArray);
        } else {
            return null;
        }
        return jsonObject;
    }

    /**
     * 获取文件大小
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFileSize(File file) throws Exception {
        // The size is FileInputStream.available on a freshly opened stream, and a missing file
        // gives 0. Errors from opening the file reach the caller through the throws clause.
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.available();
            }
        }
        return size;
    }

    /**
     * Reads with FileReader in the platform default charset. Line breaks are dropped because
     * readLine strips terminators and lines are appended back to back, so lines a and b give ab.
     * Returns null for an invalid, missing, non-regular or unreadable path; a read error returns
     * the text read so far.
     */
    public static String getStringFromFile(String filePath) {
        File file = null;

        try {
            file = new File(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (!file.exists()) {
            return null;
        } else if (!file.isFile()) {
            return null;
        } else if (!file.canRead()) {
            return null;
        }

        String str = null;

        StringBuffer sb = new StringBuffer();

        try (BufferedReader bufreader = new BufferedReader(new FileReader(file))) {

            while ((str = bufreader.readLine()) != null) {
                sb.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * 文件或文件夹是否存在
     * @param filePath
     * @return
     */
    public static boolean isFileOrDirectoryExist(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);

        return file.exists();
    }

    /**
     * Unlike getStringFromFile, lines are rejoined with a newline between them and none at the
     * end, so an asset of a, b with a trailing newline yields a newline b. Returns null if the
     * asset cannot be opened or read. Closing the reader also closes the asset stream.
     */
    public static String loadAssetAsString(Context context, String assetName) {
        String outString = null;
        InputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = context.getAssets().open(assetName);
            reader = new BufferedReader(new InputStreamReader(fis));

            StringBuilder out = new StringBuilder();
            String read;
            boolean started = false;

            while ((read = reader.readLine()) != null) {
                if (started) {
                    out.append('\n');
                } else {
                    started = true;
                }

                out.append(read);
            }

            outString = out.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return outString;

    }

    /**
     * 生成一个唯一的文件名
     * @param dirPath      输出文件名路径
     * @param prefix       预设的文件名前缀
     * @param suffix       预设的文件名后缀
     * @return
     */
    public static String makeFileName(String dirPath, String prefix, String suffix) {
        String fname = null;

        if (dirPath == null) {
            return fname;
        }

        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }

        // The timestamp has one-second resolution, so calls within the same second get the same
        // base name. The loop below then appends _1, _2 and so on until the name is unused: with
        // prefix p and suffix .log, this gives p<stamp>.log, then p<stamp>_1.log.
        String dateString = android.text.format.DateFormat.format("yyyyMMddkkmmss", System.currentTimeMillis()).toString();
        int idx = 0;
        fname = dirPath + prefix + dateString + suffix;
        File file = new File(fname);

        while (file.exists()) {
            idx++;
            fname = dirPath + prefix + dateString + "_" + idx + suffix;
            file = new File(fname);
        }
        return fname;
    }

    /**
     * An existing directory gives true without changes, and a missing path gives the result of
     * mkdirs. An existing plain file gives mkdirs' result for a path that already exists, which is
     * false.
     */
    public static boolean mkdirs(String path) {

        File file = new File(path);

        if (!file.exists()) {
            return file.mkdirs();
        } else {
            if (file.isDirectory()) {
                return file.exists() && file.isDirectory();
            } else {
                return file.mkdirs();
            }
        }
    }

    /**
     * Reports exists false for a missing path, otherwise isDelete telling whether the path is gone
     * afterwards. Returns null for an empty path or an exception. Children are removed through
     * deleteFileOrDirectory before the directory itself.
     */
    public static JSONObject removeFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            File file = new File(filePath);

            if (!file.exists()) {
                jsonObject.put("exists", false);
                return jsonObject;
            }

            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFileOrDirectory(files[i].getAbsolutePath());
                    }
                }
                file.delete();
            }

            jsonObject.put("isDelete", !file.exists());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;

    }

    /**
     * Delegates to File.renameTo and returns its result. Null or empty names, or a missing source,
     * give false.
     */
    public static boolean rename(String srcFileName, String outFileName) {

        if (srcFileName == null || outFileName == null || srcFileName.isEmpty() || outFileName.isEmpty()) {
            return false;
        }

        File file = new File(srcFileName);
        if (file.exists()) {
            return file.renameTo(new File(outFileName));
        }

        return false;
    }

    /**
     * Never overwrites: while the path exists, a counter is appended to the whole path, so a.txt
     * becomes a.txt1, then a.txt2, until the name is free. Parent directories of the chosen path
     * are created before writing.
     */
    public static boolean saveByteArrayToFile(String savePath, byte[] byteArray) {

        boolean result = false;

        if (savePath == null) {
            return result;
        }
        int idx = 0;

        File targetFile = new File(savePath);

        while (targetFile.exists()) {
            idx++;
            targetFile = new File(savePath + idx);
        }

        targetFile.getParentFile().mkdirs();

        try {
            FileOutputStream fos = new FileOutputStream(targetFile);
            fos.write(byteArray);
            fos.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same free-name search as saveByteArrayToFile and writes through FileWriter in the
     * platform default charset. The boolean result does not tell the caller which suffix, if any,
     * was used.
     */
    public static boolean saveStringToFile(String savePath, String json) {
        boolean result = false;

        if (savePath == null) {
            return result;
        }
        int idx = 0;

        File targetFile = new File(savePath);

        while (targetFile.exists()) {
            idx++;
            targetFile = new File(savePath + idx);
        }

        targetFile.getParentFile().mkdirs();

        try {
            FileWriter fileWriter = new FileWriter(targetFile);
            fileWriter.write(json);
            fileWriter.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

}
