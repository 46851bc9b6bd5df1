// Stand-in for the file-upload SDK's global settings (com.uploader.export.UploaderGlobal; not served by any
// registry): keeps the application context, the app key of each upload environment and the host hooks.
// It opens no connection.
package com.uploader.export;

import android.content.Context;
import android.util.SparseArray;

import tb.UploaderCallback;

public class UploaderGlobal {
    private static Context context;
    private static final SparseArray<String> appKeys = new SparseArray<>();
    private static UploaderCallback callback;

    /** Sets the application context. */
    public static Context g(Context c) {
        context = c == null ? null : c.getApplicationContext();
        return context;
    }

    /** Sets the app key of an environment (0 online, 1 pre-release, 2 daily). */
    public static void e(int environment, String appKey) {
        appKeys.put(environment, appKey);
    }

    /** Sets the host hooks (context and settings). */
    public static void c(UploaderCallback uploaderCallback) {
        callback = uploaderCallback;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey(int environment) {
        return appKeys.get(environment);
    }

    public static UploaderCallback getCallback() {
        return callback;
    }
}
