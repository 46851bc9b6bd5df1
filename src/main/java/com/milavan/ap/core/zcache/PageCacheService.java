/*
 * Sets up ZCache offline packages from the app's assets, only in the main process; load delegates
 * to initZCache, which registers the debug plugin before installing packages.
 */
package com.milavan.ap.core.zcache;

import android.app.Application;
import android.content.pm.PackageManager;

import com.milavan.ap.base.util.AppUtils;
import com.milavan.ap.runtime.MilavanRuntime;

public class PageCacheService {

    private static final PageCacheService INSTANCE = new PageCacheService();

    public static PageCacheService getInstance() {
        return INSTANCE;
    }

    public void initZCache() {
        Application appContext = MilavanRuntime.getInstance().getApplication();
        //初始化ZCache
        try {
            // If the main-process check throws, the catch falls through and setup still runs.
            if (!AppUtils.isMainProcess(appContext)) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        ZCacheAdapter.init();
        ZCacheAdapter.installAllFromAssets(appContext);
    }

    public void load() {
        initZCache();
    }
}
