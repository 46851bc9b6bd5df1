/*
 * Static helpers around the ZCache library. init registers the ZCacheDev bridge plugin in
 * debuggable builds, and installAllFromAssets hands each zip under assets/zcache/ to the preload
 * installer. The two query methods pass straight through to ZCache.
 */
package com.milavan.ap.core.zcache;

import android.content.Context;
import android.content.res.AssetManager;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.runtime.MilavanRuntime;
import com.taobao.zcache.ZCache;
import com.taobao.zcache.api.ZCacheDev;

import java.io.IOException;

public class ZCacheAdapter {

    /**
     * The trailing slash lets this prefix be joined directly with the bare file names returned by
     * assets.list.
     */
    private static final String ZCACHE_DIR = "zcache/";

    private static final String TAG = "ZCacheAdapter";

    public static void init() {
        //initial ZCacheDev
        if (MilavanRuntime.getInstance().isDebuggable()) {
            WVPluginManager.registerPlugin("ZCacheDev", ZCacheDev.class);
        }
    }

    public static void installAllFromAssets(Context context) {
        AssetManager assets = context.getAssets();

        try {
            String[] fileNames = assets.list(ZCACHE_DIR);
            // Matching is case-insensitive, so "Pack.ZIP" is installed while "pack.json" is
            // skipped.
            for (String fileName : fileNames) {
                //check if end with specific extension
                if (fileName.toLowerCase().endsWith(".zip")) {
                    ApLog.i(TAG, "install", "Install Cache Package: " + fileName);
                    ZCache.installPreload(ZCACHE_DIR + fileName);
                }
            }
        } catch (IOException e) {
            // An IOException ends the loop, so packages after the failing point are not installed,
            // and the error is only logged.
            ApLog.e(TAG, "install", "Install Cache Package failed " + e.getMessage(), e);
        }
    }

    public static boolean isResourceInstalled(String resUrl) {
        return ZCache.isResourceInstalled(resUrl);
    }

    public static boolean isPackInstalled(String packName) {
        return ZCache.isPackInstalled(packName);
    }

}
