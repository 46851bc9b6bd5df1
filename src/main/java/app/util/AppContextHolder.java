/*
 * Process-wide static holder for an Android Context and an app key; the fields are public,
 * unsynchronized, and stay null until their setters are called.
 */
package app.util;

import android.content.Context;

public class AppContextHolder {
    public static String appKey;
    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }

    public static void setAppKey(String appKey) {
        AppContextHolder.appKey = appKey;
    }
}
