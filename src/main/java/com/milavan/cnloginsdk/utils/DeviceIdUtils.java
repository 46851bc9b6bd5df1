/*
 * Persists a device id in a file on external storage, one file per environment index
 * (wms/<idx>_did), and caches it in a static field. getDeviceId returns the cached value or reads
 * the file. writeDeviceId writes only when nothing is cached and the new id is non-empty. Both go
 * through getFile, which creates the directory and an empty file as needed and returns null when
 * external storage is absent or not writable. An empty file caches "", which TextUtils treats as
 * empty, so the next call reads the file again.
 */
package com.milavan.cnloginsdk.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.milavan.cnloginsdk.config.CNSDKConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class DeviceIdUtils {

    private static final String NAME_ID = "did";

    /**
     * Filled by getDeviceId; once it is non-empty, writeDeviceId refuses to write.
     */
    private static String deviceId;

    private DeviceIdUtils() {
    }

    /**
     * 获取外部存储 wms/{环境序号}_did 文件中的设备ID。
     * 已读取过则直接返回缓存的设备ID。
     * @return 设备ID
     */
    public static String getDeviceId() {

        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        FileInputStream fileInputStream = null;

        try {
            File file = getFile();
            // Unavailable storage returns "" without touching the cache, so a later call retries.
            if (file == null)
                return "";
            fileInputStream = new FileInputStream(file);
            byte[] bytes = toByteArray(fileInputStream);
            // A freshly created file is empty, so this caches "" and later calls reread the file.
            deviceId = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return deviceId;
    }

    // 根据当前的环境信息，获取设备ID存储文件
    private static File getFile() throws IOException {

        File sdFile = Environment.getExternalStorageDirectory();

        if (sdFile == null || !sdFile.canWrite()) {
            return null;
        }

        File file = new File(sdFile, "wms");

        if (!file.exists())
            file.mkdirs();

        // With environment index 1 the file is wms/1_did.
        File didFile = new File(file, CNSDKConfig.getEnvType().getIdx() + "_" + NAME_ID);

        // Creating the file up front means reading a never-written id yields empty bytes rather
        // than FileNotFoundException.
        if (!didFile.exists())
            didFile.createNewFile();

        return didFile;
    }

    /**
     * Sizes the buffer from available(), which for a FileInputStream is the bytes left in the
     * file, then reads until the buffer is full; a 10-byte file read in one call gives curLen 10
     * and ends the loop. The stream is closed here in finally, so getDeviceId's own close runs on
     * an already closed stream.
     */
    public static byte[] toByteArray(InputStream input)
            throws IOException {
        byte[] result = null;
        int size = input.available();
        result = new byte[size];
        int len = 0;
        int curLen = 0;
        try {
            while ((len != -1) && (curLen < size)) {
                len = input.read(result, curLen, size - curLen);
                curLen += len;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            input.close();
        }
        return result;
    }

    public static void writeDeviceId(String deviceId) {

        // An id already held in memory is never overwritten.
        if (!TextUtils.isEmpty(DeviceIdUtils.deviceId)) {
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        FileOutputStream fileOutputStream = null;

        try {
            File file = getFile();
            if (file == null)
                return;
            // Opened without append, so the file is truncated and holds only the new id, encoded
            // as UTF-8 to match how getDeviceId decodes it.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(deviceId.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
