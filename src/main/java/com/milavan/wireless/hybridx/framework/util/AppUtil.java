/*
 * Static helpers that read package metadata and launch activities through the global context from
 * ContextUtil. Each getter catches exceptions, including the NullPointerException raised when no
 * context is set, and returns a fallback: null for the name, info and package name, 0 for the
 * version code, and an empty string for the version name.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class AppUtil {

    /**
     * Resolves the label through its resource id. A label given as a literal string rather than a
     * resource leaves labelRes at 0, so getString throws and the method returns null.
     */
    public static String getAppName() {
        try {
            PackageManager packageManager = ContextUtil.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ContextUtil.getContext().getPackageName(), 0);

            int labelRes = packageInfo.applicationInfo.labelRes;
            return ContextUtil.getContext().getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static ApplicationInfo getApplicationInfo() {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = ContextUtil.getContext().getApplicationInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return applicationInfo;
    }

    public static String getPackageName() {
        String packageName = null;
        try {
            packageName = ContextUtil.getContext().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageName;
    }

    /**
     * From API 28 (P), the long version code also carries the major part, while earlier releases
     * only have the int field.
     */
    public static long getVersionCode() {
        long versionCode = 0;
        try {
            Context applicationContext = ContextUtil.getContext().getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(ContextUtil.getContext().getPackageName(), 0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Can still return null if the package declares no version name.
     */
    public static String getVersionName() {
        String versionName = "";

        try {
            Context applicationContext = ContextUtil.getContext().getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ContextUtil.getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application's flags.
     */
    public static boolean isDebug() {
        try {
            // The method returns false if no context is set.
            return (0 != (ContextUtil.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A null context or intent is ignored, and launch failures are only printed.
     */
    public static void startActivity(Context context, Intent intent) {
        if (null != context && null != intent) {
            try {
                // Android rejects starting an activity from a non-activity context without
                // NEW_TASK, because no task exists to start into.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an implicit intent from the URI and an optional action, and the system picks the
     * handler. It launches through the global context, so NEW_TASK is added unless that context is
     * an Activity.
     */
    public static void startApp(String uri, String action) {
        if (null != uri) {
            try {
                Intent intent = new Intent();
                if(!StringUtil.isTrimEmptyOrNull(action)){
                    intent.setAction(action);
                }
                intent.setData(Uri.parse(uri));
                AppUtil.startActivity(ContextUtil.getContext(), intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
