package com.milavan.cnuni.common_business.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Keeps the CN ROM's store service (the ROM's own update service) running. It is a service of the
 * device's ROM, named here by its package; on a device without it nothing starts.
 */
public class RomUpdateCheckHelper {
    public static final String CN_STORE_PACKAGE = "com.milavan.cnstore";
    public static final String CN_STORE_SERVICE = CN_STORE_PACKAGE + ".CnStoreService";

    public static boolean isCnStoreServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && CN_STORE_PACKAGE.equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean startCnStoreService(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(CN_STORE_PACKAGE, CN_STORE_SERVICE));
        try {
            return context.startService(intent) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
