package com.milavan.wenger_upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.wenger_base.WBasic;

/**
 * State of the upgrade module: whether installs go through the app's FileProvider, and the version
 * and plan of the last install handed to the system (kept in settings).
 */
public class WUpgrade {
    public static boolean mUseFileProviderInstall = true;
    static final String PREFS = "wenger_upgrade";

    public static void recordInstallationInfo(String appVersion, long planId) {
        Context context = WBasic.getContext();
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("install_app_version", appVersion)
                .putLong("install_plan_id", planId)
                .apply();
    }

    public static String getInstallingVersion(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("install_app_version", null);
    }

    public static long getInstallingPlanId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getLong("install_plan_id", 0L);
    }
}
