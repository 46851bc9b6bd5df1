/*
 * Caches synthesized speech audio on external storage, one file per text, named by the MD5 of the
 * text plus .tts. Audio arrives in chunks: cacheTtsBegin starts a fresh in-memory list for a text,
 * and cacheTtsTransferring appends to it. cacheTtsEnd adds the last chunk, removes the list and
 * writes every chunk in order on a background queue. getTtsFile returns the file afterwards, or
 * null while it does not exist.
 */
package com.milavan.cnuni.common_business.cache;

import android.os.Environment;

import com.milavan.cnuni.adaptor.tools.CNMd5Util;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.Queue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TtsCacheHelper {
    private static TtsCacheHelper instance;
    private Queue ttsCacheQueue;

    /**
     * The trailing slash lets file names be appended directly.
     */
    public static final String cacheParentFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/station/cache/tts/";

    private TtsCacheHelper() {
        File cacheFile = new File(cacheParentFilePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        ttsCacheQueue = DispatchUtil.createQueue("tts_cache", 1);
    }

    /**
     * Deletes files recursively but leaves every directory in place, including the one passed in.
     */
    public static void clearTtsCache(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    clearTtsCache(f);
                }
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static TtsCacheHelper getInstance() {
        if (instance == null) {
            instance = new TtsCacheHelper();
        }
        return instance;
    }

    /**
     * Chunks for texts still being received, keyed by text and guarded by locking the map itself.
     */
    private Map<String, List<byte[]>> byteDataMap = new HashMap<>();

    public void cacheTtsBegin(@NotNull String txt, @NotNull byte[] data) {
        // Copied so that later reuse of the caller's buffer cannot change the cached audio.
        byte[] cacheData = Arrays.copyOf(data, data.length);
        List<byte[]> byteList = new ArrayList<>();
        byteList.add(cacheData);
        synchronized (byteDataMap) {
            // Replaces any list left over from an unfinished earlier run for the same text.
            byteDataMap.put(txt, byteList);
        }
    }

    public void cacheTtsEnd(@NotNull final String txt, @NotNull byte[] data) {
        File ttsFile = getTtsFile(txt);
        // After this delete, getTtsFile returns null until the new write creates the file.
        if (ttsFile != null && ttsFile.exists()) {
            ttsFile.delete();
        }
        byte[] cacheData = Arrays.copyOf(data, data.length);
        List<byte[]> byteList;
        synchronized (byteDataMap) {
            byteList = byteDataMap.remove(txt);
        }
        // Without an earlier begin or transferring call, only the final chunk is written;
        // begin(A), transferring(B), end(C) writes A, B, C in that order.
        if (byteList == null) {
            byteList = new ArrayList<>();
        }
        byteList.add(cacheData);
        final List<byte[]> pendingList = byteList;
        ttsCacheQueue.async(new Runnable() {
            @Override
            public void run() {
                File file = new File(cacheParentFilePath + CNMd5Util.md5(txt) + ".tts");
                FileOutputStream outputStream = null;
                try {
                    file.createNewFile();
                    outputStream = new FileOutputStream(file);
                    List<byte[]> byteList = pendingList;
                    if (byteList != null) {
                        for (byte[] bytes : byteList) {
                            outputStream.write(bytes);
                        }
                    }
                    outputStream.flush();
                    outputStream.close();
                    outputStream = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    // A failed write deletes the file, so getTtsFile has no partial entry to
                    // return.
                    file.delete();
                }
            }
        });
    }

    public void cacheTtsTransferring(@NotNull String txt, @NotNull byte[] data) {
        byte[] cacheData = Arrays.copyOf(data, data.length);
        synchronized (byteDataMap) {
            List<byte[]> byteList = byteDataMap.get(txt);
            // Creates the list when begin was not called, so chunks are not dropped.
            if (byteList == null) {
                byteList = new ArrayList<>();
                byteDataMap.put(txt, byteList);
            }
            byteList.add(cacheData);
        }
    }

    public File getTtsFile(@NotNull String txt) {
        File file = new File(cacheParentFilePath + CNMd5Util.md5(txt) + ".tts");
        if (file.exists()) return file;
        return null;
    }
}
