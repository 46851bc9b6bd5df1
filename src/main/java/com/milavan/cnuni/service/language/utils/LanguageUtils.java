/*
 * Looks up a resource id by name and type in the app's own package.
 */
package com.milavan.cnuni.service.language.utils;

import android.content.Context;

import com.milavan.cnuni.adapter.log.CLog;

public class LanguageUtils {
    private static final String TAG = "LanguageUtils";

    /**
     * 获取资源ResId
     *
     * @param c       Context
     * @param resName 资源名称
     * @param resId   资源类型
     * @return 资源ID
     */
    public static int getResourceId(Context c, String resName, String resId) {
        try {
            // getIdentifier returns 0 when no such resource exists, and -1 comes only from an
            // exception, so callers must treat both values as failure.
            return c.getResources().getIdentifier(resName, resId, c.getPackageName());
        } catch (Exception e) {
            CLog.e(TAG, "getResourceId. name=" + resName + ",e=" + e);
        }

        return -1;
    }
}
