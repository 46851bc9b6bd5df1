/*
 * Holds a process-wide debuggable flag, read from the application's FLAG_DEBUGGABLE bit when init
 * is called.
 */
package com.milavan.cnuni.adapter.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 是不是debug包需要自己去看进行
 * 所有需要用到是不是debug包的地方需要自己调用 {@link #init(Context)} 设定值
 */
public class Debuggable {
    private static final String TAG = "Debuggable";

    /**
     * False until init succeeds; a failed init leaves the previous value in place.
     */
    private static boolean DEBUG = false;

    public static void init(Context context) {
        try {
            DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("init error:").append(e.getMessage());
        }
    }

    public static boolean isDebug() {
        return DEBUG;
    }
}
