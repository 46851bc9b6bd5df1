/*
 * Gathers static helpers for the upgrader: foreground-activity and installed-package checks
 * through system services, null-safe emptiness tests, JSON text for a string list, and the current
 * process name. The process-name lookup tries ActivityManager first and falls back to reading
 * /proc.
 */
package com.milavan.wenger_upgrade.upgrader.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CommonUtils {

    public static boolean isActivityInForeground(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            // Walks the task list for the top activity of each task and needs an exact match on
            // the full class name; a null process list returns false before any task is read.
            List<ActivityManager.RunningTaskInfo> runninTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runninTaskInfos) {
                if (runningTaskInfo.topActivity != null && runningTaskInfo.topActivity.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 asks only for basic info; the check is an exact package-name match over the whole
        // installed list.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    public static boolean isEmpty(Collection collection) {
        // Null counts as empty, the same as a size of zero.
        return collection == null || collection.size() <= 0;
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.size() <= 0;
    }

    public static String listToString(List<String> list){
        // fastjson renders the list as a JSON array, for example ["a","b"].
        return JSON.toJSONString(list);
    }

    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        // A missing context yields an empty string rather than an exception.
        if(cxt == null|| pid <=0){
            return "";
        }

        ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                // Matches this pid among the running processes; an exception from the lookup is
                // swallowed so the /proc fallback still runs.
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }catch (Exception e){
            new StringBuilder().append("getProcessNameInternal exception:").append(e.getMessage());
        }

        // 回退：从 /proc/<pid>/cmdline 读取进程名
        byte[] b = new byte[128];
        FileInputStream in = null;

        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            // A single read of at most 128 bytes; cmdline separates arguments with NUL bytes, so
            // the scan below cuts at the first zero or negative byte and keeps only the leading
            // name.
            int len = in.read(b);
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    if (b[i] > 128 || b[i] <= 0) {
                        len = i;
                        break;
                    }
                }
                return new String(b, 0, len);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                }
            }
        }
        // Empty string when both lookups fail or the file yields no bytes.
        return "";
    }
}
