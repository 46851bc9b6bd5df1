/*
 * Answers questions about the running app: whether it is built debuggable, and whether the calling
 * code runs in the process named after the package. To find the current process name,
 * getCurrentProcessName matches this process's pid against ActivityManager's list of running
 * processes.
 */
package com.milavan.cnloginsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ali.user.mobile.log.TLogAdapter;

import java.util.List;

public class AppUtils {

    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String currentProcessName = "";
        ActivityManager manager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return currentProcessName;
        }
        // The loop does not stop at the first match, so if the pid appears more than once the last
        // entry wins; no match leaves the empty string.
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == pid) {
                currentProcessName = processInfo.processName;
            }
        }
        return currentProcessName;
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True only when the FLAG_DEBUGGABLE bit is set in the application flags; any
            // exception while reading them gives false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMainThread(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        String currentProcessName = getCurrentProcessName(context);
        // Returns true when the process name equals the package name, ignoring case, which holds
        // for the app's default process; a mismatch, including the empty name from a null process
        // list, is logged and gives false.
        boolean isMainThread = packageName.equalsIgnoreCase(currentProcessName);
        if (!isMainThread) {
            TLogAdapter.e("CnLoginSDK.CNSDKConfig", "currentProcessName=" + currentProcessName);
        }
        return isMainThread;
    }

}
