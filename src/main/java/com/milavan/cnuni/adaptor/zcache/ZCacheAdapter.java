/*
 * Installs every .zip package in the zcache/ asset folder into ZCache as a preload, and answers
 * whether a pack or resource is installed by asking ZCache directly.
 */
package com.milavan.cnuni.adaptor.zcache;

import android.content.Context;
import android.content.res.AssetManager;

import com.milavan.cnuni.adaptor.log.CLog;
import com.taobao.zcache.ZCache;

import java.io.IOException;

/**
 * ZCache 适配器
 */
public class ZCacheAdapter {

    private static final String ZCACHE_DIR = "zcache/";
    private static final String TAG = "ZCacheAdapter";

    public static void installAllFromAssets(Context context) {
        AssetManager assets = context.getAssets();
        try {
            // Listed names are relative to the folder, so the folder prefix is added back before
            // installing; the suffix test ignores case, so PACK.ZIP also matches.
            for (String assetName : assets.list(ZCACHE_DIR)) {
                if (assetName.toLowerCase().endsWith(".zip")) {
                    CLog.i(TAG, "install", "Install Cache Package: " + assetName);
                    ZCache.installPreload(ZCACHE_DIR + assetName);
                }
            }
        } catch (IOException e) {
            // The IOException is logged and swallowed, so the caller is not told that installation
            // stopped.
            e.printStackTrace();
            CLog.e(TAG, "install", "Install Cache Package failed " + e.getMessage());
        }
    }

    public static boolean isPackInstalled(String packName) {
        return ZCache.isPackInstalled(packName);
    }

    public static boolean isResourceInstalled(String resourceName) {
        return ZCache.isResourceInstalled(resourceName);
    }

}
