/*
 * Measures battery drain for each stretch the app spends in the foreground or the background. One
 * instance, registered as activity lifecycle callbacks, counts started activities. A change from 0
 * to 1 marks the foreground, and a change from 1 to 0 marks the background. At each change
 * logUsageDetails reads capacity and the energy counter from BatteryManager. It reports the
 * difference from the previous change as a BatteryUsage event through APMReporter and then stores
 * the current readings as the new baseline. The first change only sets the baseline.
 */
package com.milavan.wenger_apm.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.wenger_apm.reporter.APMReporter;
import com.milavan.wenger_base.log.WLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class PowerUsageTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "PowerUsageTracker";
    private static PowerUsageTracker instance;

    /**
     * Snapshot of one interval. Each difference is the current reading minus the previous one, so
     * drain comes out negative: capacity 80 after 77 earlier gives capacityUsed 3, and 77 after 80
     * gives -3.
     */
    public static class BatteryUsage {
        public long startTime;
        public long endTime;
        public int batteryCapacity;
        public int lastBatteryCapacity;
        public int capacityUsed;
        public long energyNanoWh;
        public long lastEnergyNanoWh;
        public long nanoWhUsed;
        public long timeUsed;
        public boolean isCharging;
        public boolean isForeground;

        public BatteryUsage(long startTime, long endTime,
                            int batteryCapacity, int lastBatteryCapacity,
                            long energyNanoWh, long lastEnergyNanoWh,
                            boolean isCharging, boolean isForeground) {
            this.startTime = startTime;
            this.endTime = endTime;
            // timeUsed is in milliseconds: start 1000 and end 61000 give 60000.
            this.timeUsed = endTime - startTime;
            this.batteryCapacity = batteryCapacity;
            this.lastBatteryCapacity = lastBatteryCapacity;
            this.capacityUsed = batteryCapacity - lastBatteryCapacity;
            this.energyNanoWh = energyNanoWh;
            this.lastEnergyNanoWh = lastEnergyNanoWh;
            this.nanoWhUsed = energyNanoWh - lastEnergyNanoWh;
            this.isCharging = isCharging;
            this.isForeground = isForeground;
        }

        @NonNull
        @Override
        public String toString() {
            return "BatteryUsage{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", batteryCapacity=" + batteryCapacity +
                    ", lastBatteryCapacity=" + lastBatteryCapacity +
                    ", capacityUsed=" + capacityUsed +
                    ", energyNanoWh=" + energyNanoWh +
                    ", lastEnergyNanoWh=" + lastEnergyNanoWh +
                    ", nanoWhUsed=" + nanoWhUsed +
                    ", timeUsed=" + timeUsed +
                    ", isCharging=" + isCharging +
                    ", isForeground=" + isForeground +
                    '}';
        }
    }

    /**
     * Number of started activities not yet stopped; 0 means the app is in the background.
     */
    private int activityRefCount = 0;
    private long foregroundTime;
    private long backgroundTime;
    /**
     * Stays 0 until the first reading, and 0 is what logUsageDetails takes as "no baseline yet".
     */
    private int lastCapacity;
    private long lastEnergyNanoWh;

    private static boolean canAccessBatteryStatus = true;
    public static final String BATTERY_STATS_SOURCE_DEFAULT = "/sys/class/power_supply/battery/uevent";

    /**
     * 读取电池状态文件；内容未解析，始终返回 Long.MIN_VALUE。
     * 文件不存在时不再尝试读取。
     */
    private static long getBatteryPropertyLegacy(String key) {
        if (canAccessBatteryStatus) {
            File f = new File(BATTERY_STATS_SOURCE_DEFAULT);
            if (f.exists()) {
                try (BufferedReader br =
                             new BufferedReader(new InputStreamReader(new FileInputStream(f)))) {
                    br.readLine();
                } catch (IOException e) {
                    WLog.i(TAG, "Could not read from standard battery stats file");
                }
            } else {
                WLog.i(TAG, "Standard battery stats file does not exist or is not accessible");
                canAccessBatteryStatus = false;
            }
        }

        return Long.MIN_VALUE;
    }

    /**
     * A null Application or a second call does nothing, so only one tracker is ever registered.
     */
    public static void init(Application application) {
        if (application != null && instance == null) {
            instance = new PowerUsageTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The check runs before the increment, so only the first started activity triggers the
        // foreground hook. A failure there is logged so it does not break the activity lifecycle.
        if (activityRefCount == 0) {
            try {
                onAppForeground(activity.getApplicationContext());
            } catch (Exception e) {
                WLog.e(TAG, "onAppForeground e: " + e.getMessage());
            }
        }
        activityRefCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The decrement comes first, so the last stopped activity is the one that sees 0 and
        // triggers the background hook.
        activityRefCount--;
        if (activityRefCount == 0) {
            try {
                onAppBackground(activity.getApplicationContext());
            } catch (Exception e) {
                WLog.e(TAG, "onAppBackground e: " + e.getMessage());
            }
        }
    }

    public void onAppBackground(Context context) {
        backgroundTime = System.currentTimeMillis();
        // Passing true labels the interval that just ended, from foregroundTime to backgroundTime,
        // as a foreground interval.
        logUsageDetails(context, true);
    }

    public void onAppForeground(Context context) {
        foregroundTime = System.currentTimeMillis();
        // Passing false labels the interval from the last backgroundTime to now as a background
        // interval.
        logUsageDetails(context, false);
    }

    private void logUsageDetails(Context context, boolean isForeground) {
        // The timestamp set by the hook that just ran is the end, and the other one is the start.
        // At the first transition the other timestamp is still 0, but nothing is reported then.
        long startTime = isForeground ? foregroundTime : backgroundTime;
        long endTime = isForeground ? backgroundTime : foregroundTime;
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager != null) {
            int batteryCapacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            long energyNanoWh = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);
            if (energyNanoWh == Long.MIN_VALUE) {
                // 系统接口无法获取时，直接读取文件
                energyNanoWh = getBatteryPropertyLegacy("POWER_SUPPLY_ENERGY_NOW");
            }
            // BatteryManager returns Long.MIN_VALUE when the counter is not supported, and the
            // fallback does the same. Clamping turns this, and any negative reading, into 0, so an
            // unsupported counter yields energy 0 and nanoWhUsed 0.
            energyNanoWh = Math.max(0, energyNanoWh);
            boolean isCharging = batteryManager.isCharging();
            if (lastCapacity != 0) {
                BatteryUsage batteryUsage = new BatteryUsage(startTime, endTime,
                        batteryCapacity, lastCapacity,
                        energyNanoWh, lastEnergyNanoWh,
                        isCharging, isForeground);
                APMReporter.getInstance().reportEvent(batteryUsage, true);
                WLog.i(TAG, "Battery usage: " + batteryUsage);
            } else {
                WLog.i(TAG, "Battery usage: first time");
            }
            // The baseline moves on whether or not an event was reported, so each report covers
            // only the interval since the previous transition.
            lastCapacity = batteryCapacity;
            lastEnergyNanoWh = energyNanoWh;
        } else {
            WLog.e(TAG, "BatteryManager is null");
        }
    }

    /**
     * Only started and stopped are needed to count visible activities; the remaining callbacks are
     * left empty.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
