/*
 * Caches whether the app was built debuggable by testing FLAG_DEBUGGABLE in the application info.
 * isDebug returns false until init has run, or if init failed.
 */
package com.milavan.cnlogin.base.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.milavan.cnlogin.base.utils.log.LogAdapter;

public class Debuggable {
    private static final String TAG = "Debuggable";
    
    private static boolean DEBUG;
    
    /**
     * 初始化
     */
    public static void init(Context context) {
        try {
            // Any non-zero result of the mask means the flag is set.
            DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            LogAdapter.w(TAG, "init debug is " + DEBUG);
        } catch (Exception e) {
            LogAdapter.e(TAG, "init error:" + e.getMessage(), e);
        }
    }

    /**
     * 是否是DEBUG模式
     */
    public static boolean isDebug() {
        return DEBUG;
    }
}
