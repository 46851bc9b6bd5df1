package com.milavan.cnuni.adapter.zcache;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.milavan.cnuni.adapter.log.CLog;

import java.io.IOException;

import com.taobao.zcache.ZCache;

public class ZCacheAdapter {
    private static final String TAG = ZCacheAdapter.class.getSimpleName();
    private static final String ZCACHE_DIR = "zcache/";
    /**
     * The folder can be changed at runtime. It starts as zcache/ and is replaced only by a
     * non-empty setZCacheDir value.
     */
    private static String ZCacheDir = ZCACHE_DIR;

    public static void installAllFromAssets(Context context) {
        AssetManager am = context.getAssets();
        try {
            // Each name is appended straight after ZCacheDir, which always ends with "/". For
            // example, "zcache/" plus "a.zip" gives "zcache/a.zip".
            String[] lists = am.list(ZCacheDir);
            for (String str : lists) {
                // The check ignores case, so a.zip and A.ZIP are both installed and other files
                // are skipped.
                if (str.toLowerCase().endsWith(".zip")) {
                    CLog.i(TAG, "install", "Install Cache Package: " + str);
                    ZCache.installPreload(ZCacheDir + str);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            CLog.e(TAG, "install", "Install Cache Package failed " + e.getMessage());
        }
    }

    public static boolean isPackInstalled(String pack) {
        return ZCache.isPackInstalled(pack);
    }

    public static boolean isResourceInstalled(String resource) {
        return ZCache.isResourceInstalled(resource);
    }

    public static void setZCacheDir(String zCacheDir) {
        // A null or empty value keeps the current folder, a missing trailing "/" is added, and the
        // log shows the folder in effect either way.
        if ( !TextUtils.isEmpty(zCacheDir)) { ZCacheDir = zCacheDir.endsWith("/") ? zCacheDir : zCacheDir + "/"; }
        CLog.i(TAG, "setZCacheDir", "ZCacheDir: " + ZCacheDir);
    }
}
