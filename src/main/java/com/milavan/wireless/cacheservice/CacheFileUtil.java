package com.milavan.wireless.cacheservice;

import android.content.Context;

import java.io.File;

/**
 * Where the cache service keeps its files: "hx_cache" under the app's files folder.
 */
public class CacheFileUtil {

    public static String getCacheDir(Context context) {
        File dir = new File(context.getFilesDir(), "hx_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
