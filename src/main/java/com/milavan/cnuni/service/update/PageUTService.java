/*
 * Records the current time in milliseconds under a caller-given key in the shared CnCacheService,
 * so a later step can read when that key started.
 */
package com.milavan.cnuni.service.update;

import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.jsbridge.cache.CnCacheService;

public class PageUTService {
    private static final String TAG = PageUTService.class.getSimpleName();


    /***
     * 将key和initialTime缓存起来
     */
    public static void cacheStartTime(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                CLog.e(TAG, key, "cacheStartTime key is null");
            } else {
                long startTime = System.currentTimeMillis();
                CLog.i(TAG, key, "cacheStartTime key=" + key + ", startTime-" + startTime);
                // The time is stored as a decimal string, so a value of 1234 becomes "1234"; a
                // null or empty key is only logged.
                CnCacheService.getInstance().put(key, "" + startTime);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so callers never see a failure.
            CLog.e(TAG, key, "cacheStartTime 发生异常 ", e);
            e.printStackTrace();
        }
    }


}
