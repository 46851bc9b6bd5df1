/*
 * Reports app_restart on every init. It also reports device_restart when the computed boot moment
 * differs from the stored one by more than a second, and it keeps the latest boot moment in
 * storage.
 */
package com.milavan.wenger_core.monitors;

import android.content.Context;
import android.os.SystemClock;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_core.WengerCore;

import java.util.Date;

public class IoTBootStateMonitor {

    public static final String TAG = "IoTBootStateMonitor";
    private static final String BEFORE_BOOT_TIME = "IoTBootStateMonitor-before-boot-time";

    public static long beforeBootTime() {
        return StorageUtil.getInstance().getDataKeeper().getLong(BEFORE_BOOT_TIME, 0L);
    }

    /**
     * Wall-clock time minus the time since boot gives the moment the device booted, in epoch
     * milliseconds.
     */
    public static long bootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static void init(Context context) {

        try {
            WLog.i(TAG, "APP RESTART");
            WengerCore.reportEvent("app_restart");

            if (isDeviceReboot()) {
                WLog.i(TAG, "DEVICE RESTART");
                WengerCore.reportEvent("device_restart");
            }
        } catch (Exception e) {
            WLog.e(TAG, "init error: " + e.getMessage());
        }
    }

    /**
     * Stores the new boot moment so the next init compares against it. Example: a stored 5,000,000
     * and a computed 5,000,400 differ by 400, so this is no reboot. The first run reads the
     * default 0 and counts as a reboot. A computed value earlier than the stored one never counts.
     */
    public static boolean isDeviceReboot() {
        long bootTime = bootTime();
        long beforeBootTime = beforeBootTime();
        WLog.i(TAG, "bootTime: " + DateUtils.getParseDateToStr(new Date(bootTime)) + " beforeBootTime: " + DateUtils.getParseDateToStr(new Date(beforeBootTime())));
        updateBeforeBootTime(bootTime);
        return (bootTime - beforeBootTime) > 1000;
    }

    public static void updateBeforeBootTime(long bootTime) {
        StorageUtil.getInstance().getDataKeeper().putLong(BEFORE_BOOT_TIME, bootTime);
    }
}
