package com.milavan.ap.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.milavan.ap.runtime.util.RuntimeUtil;

import java.util.List;

/**
 * 应用信息：版本、进程、调试开关、重启
 */
public class AppUtils {

    public static String getAppVerName(Context context) {
        return RuntimeUtil.getAppVerName(context);
    }

    public static int getAppVersionCode(Context context) {
        return RuntimeUtil.getVerCode(context);
    }

    /**
     * Name of the calling process.
     */
    public static String getProcessName(Context context) {
        return RuntimeUtil.getProcessName(context);
    }

    /**
     * Name of the process with the given pid, or null when it is not one of this app's.
     */
    public static String getProcessName(Context context, int pid) {
        if (pid == android.os.Process.myPid()) {
            return RuntimeUtil.getProcessName(context);
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static boolean isDebuggable(Context context) {
        return RuntimeUtil.isDebuggable(context);
    }

    /**
     * Whether the calling process is the app's main process (named as the manifest's application).
     */
    public static boolean isMainProcess(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        String processName = getProcessName(context);
        return processName == null || processName.equals(info.processName);
    }

    /**
     * Starts the launcher activity in a new task, clearing the current one.
     */
    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * True when the top activity of the app's most recent task is of the given class.
     */
    public static boolean isActivityTop(Class<?> clazz, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list == null || list.isEmpty() || list.get(0) == null || list.get(0).topActivity == null) {
            return false;
        }
        return clazz.getName().equals(list.get(0).topActivity.getClassName());
    }
}
