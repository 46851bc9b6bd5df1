/*
 * Samples battery state for the whole process and reports it as tracking events. start sets
 * everything up once: it loads preferences, reads the design capacity, starts LifecycleManager,
 * reports the current charging status, registers for battery broadcasts and schedules powerTask.
 * Broadcasts flow through reportBatteryState into handleStatus and handleHealth, which commit an
 * event and, for a few states, bump a per-day counter that addRecord keeps in SharedPreferences.
 * powerTask collects level readings, and each full batch becomes one usage event in recordPower
 * that combines the level drop with foreground and background minutes.
 */
package com.milavan.wireless.divine.sdk.electric.power;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.log.CNLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimerTask;

import tb.BatteryReporter;
import tb.TaskScheduler;
import tb.UtTracker;

public final class ElecManager {


    private static ElecManager instance = new ElecManager();
    public static final String TAG = "ElecManager";
    private static boolean skipWhenCharging = true;
    private static int sampleCount = 20;
    private static boolean reportEnabled = false;
    /**
     * Allowed gap, in minutes, between sampleCount and a batch's foreground plus background
     * minutes before the batch is thrown away. configure never changes it.
     */
    private static int tolerance = 2;
    private static boolean skipZeroUsage = false;

    private boolean started = false;
    long recordStartTime = 0;
    /**
     * Design capacity from getBatteryCapacity, or -1 when it could not be read, in which case
     * reports mark has_capacity as 0.
     */
    double capacity = -1;
    public static final String TYPE_STATUS = "status";
    public static final String TYPE_HEALTH = "health";
    Context context = null;
    SharedPreferences prefs = null;
    /**
     * Integer level readings for the current batch. recordPower replaces this list with a new one
     * whenever a batch is full.
     */
    List powerSamples = new ArrayList();
    /**
     * Pairs passed to start that commitEvent adds to every event, overriding keys of the same
     * name.
     */
    Map extras = null;
    StringBuffer buffer = new StringBuffer();
    /**
     * Maps a key such as "status_2" to the time in milliseconds when that state was last reported,
     * so repeats can be throttled.
     */
    Map lastReportTimes = new HashMap();
    int batteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
    int batteryHealth = BatteryManager.BATTERY_HEALTH_GOOD;

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Status and health are handled first so batteryStatus is current before isCharging is
            // computed below. Missing extras default to 0.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            reportBatteryState(TYPE_STATUS, status);
            reportBatteryState(TYPE_HEALTH, health);

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Level and scale default to -1, so a broadcast without them skips the level report.
            // Requiring a positive scale also avoids dividing by zero.
            if (level >= 0 && scale > 0) {
                // Converts to a percentage: for example, level 45 with scale 50 gives 45 * 100 /
                // 50 = 90.
                int rate = level * 100 / scale;

                boolean isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING;
                BatteryReporter.getInstance().onBatteryChanged(rate, isCharging, LifecycleManager.getInstance().isForeground());
            }
        }
    };

    /**
     * 定时获取电量
     */
    TimerTask powerTask = new TimerTask() {
        @Override
        public void run() {
            // Only start sets context, so any run before start does nothing.
            if (context == null) {
                return;
            }

            if (skipWhenCharging && batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                //是否充电的时候不记录，充电的时候，电量时增长的，
                CNLog.v(TAG, "it is  charing");
                return;
            }

            // A failed read yields 0, which is still recorded as a sample.
            int power = readCapacity();
            recordPower(power);

            onPowerTick(power);
        }
    };


    private ElecManager() {
    }

    /**
     * Counts events per day in the "history" JSON stored in preferences, for example {"time":
     * dayStart, "battery_hot": 2}.
     */
    private void addRecord(String key) {
        String json = prefs.getString("history", null);
        JSONObject history = null;
        long currentTime = UtTracker.getDayStartTime(System.currentTimeMillis());

        if (!TextUtils.isEmpty(json)) {

            history = JSON.parseObject(json);

            // When the stored day start is older than today's, every stored entry, including time,
            // is sent together with capacity as one electricity_analysis_day event, and counting
            // restarts from an empty object.
            if (history.containsKey("time") && currentTime > history.getLong("time")) {

                Map args = new HashMap();
                Iterator iterator = history.entrySet().iterator();
                for (; iterator.hasNext(); ) {
                    Entry entry = (Entry) iterator.next();

                    args.put(((String) entry.getKey()), "" + entry.getValue());
                }

                args.put("capacity", "" + capacity);
                //提交历史记录到服务端
                commitEvent("electricity_analysis_day", args);

                //重置记录
                history = null;
            }
        }

        if (history == null) {
            history = new JSONObject();
            history.put("time", currentTime);
        }

        // A key seen for the first time starts at 0, so this increment makes it 1.
        int count = 0;
        if (history.containsKey(key)) {
            count = history.getInteger(key);
        }
        count++;
        history.put(key, count);
        prefs.edit().putString("history", JSON.toJSONString(history)).commit();
        CNLog.v(TAG, "add record success");
    }

    private void commitEvent(String event, Map args) {
        // With reporting off nothing is sent, but addRecord still updates the local counts.
        if (!reportEnabled) {
            return;
        }
        try {
            if (args == null) {
                args = new HashMap();
            }

            if (extras != null) {
                args.putAll(extras);
            }

            UtTracker.commit(event, args);

        } catch (Exception e) {
            CNLog.v(TAG, "commit ut fail!!!:" + event);
        }
    }

    public static ElecManager getInstance() {
        return instance;
    }

    /**
     * Gets battery capacity
     */
    public double getBatteryCapacity(Context context) {
        try {
            Object powerProfile = null;

            // Reflection on an internal platform class. Any failure, such as a missing class or
            // method, is logged and yields -1.
            final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

            powerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(context);

            double batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile);

            return batteryCapacity;
        } catch (Throwable e) {
            CNLog.e(e);
        }
        return -1;
    }

    /**
     * Reads the current charge level as a percentage from BatteryManager, returning 0 if the call
     * throws.
     */
    private int readCapacity() {
        int power = 0;
        try {
            BatteryManager batteryManager =
                    (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            power = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Exception e) {
            CNLog.v("getPower error:" + e.getMessage());
        }
        return power;
    }

    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky broadcast
     * without subscribing. It needs context, so it works only after start has set it, and it
     * returns -1 if the status extra is absent.
     */
    public int getBatteryStatus() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status;
    }

    private void recordPower(int power) {
        // The time of a batch's first sample marks the start of the window measured by
        // buildStatusDurations.
        if (powerSamples.size() == 0) {
            recordStartTime = System.currentTimeMillis();
        }

        powerSamples.add(power);
        CNLog.v(TAG, "rocord power once/minute  value:" + power);
        if (powerSamples.size() >= sampleCount) {

            // The new list is swapped in before any early return, so a rejected batch is discarded
            // rather than carried into the next one.
            List recordSamples = powerSamples;
            //立即切换采样列表
            powerSamples = new ArrayList();

            //计算应用前后台状态
            Map statusResult = LifecycleManager.getInstance().buildStatusDurations(recordStartTime);
            // Rejects batches whose tracked minutes do not match the sample count. With
            // sampleCount 20 and tolerance 2, a total outside 18 to 22 minutes drops the batch.
            if (statusResult != null && statusResult.containsKey("foreground") && statusResult.containsKey("background")) {
                long fore = Long.parseLong((String) statusResult.get("foreground"));
                long back = Long.parseLong((String) statusResult.get("background"));
                long total = fore + back;
                if (total > (sampleCount + tolerance) || total < (sampleCount - tolerance)) {
                    return;
                }
            }

            Map args = new HashMap();
            args.put("check_time", "" + sampleCount);

            if (statusResult != null) {
                args.putAll(statusResult);
            }

            // The list holds at least sampleCount entries, so index sampleCount - 1 is always in
            // range.
            int start = (int) recordSamples.get(0);
            int end = (int) recordSamples.get(sampleCount - 1);

            // Positive when the level fell. A rise means charging happened during the batch, so
            // nothing is reported.
            long diff = start - end;

            if (diff < 0) {
                //充电了呗，不计算了
                return;
            } else if (diff == 0 && skipZeroUsage) {
                return;
            }

            args.put("start", "" + recordSamples.get(0));
            args.put("end", "" + recordSamples.get(sampleCount - 1));
            args.put("capacity", "" + capacity);
            args.put("power_use", "" + diff);
            if (capacity > 0) {
                args.put("has_capacity", "1");
                // Converts the percentage drop to capacity units: a drop from 80 to 77 is 3, and
                // with capacity 4000 this gives 4000 * 0.03 = 120.
                double out = capacity * 1.0 * (diff / 100.0);
                args.put("power_use_capacity", "" + out);
            } else {
                args.put("has_capacity", "0");
                args.put("power_use_capacity", "" + capacity);
            }


            commitEvent("power_use_analysis_result", args);
            CNLog.v(TAG, "upload power records success");
        }
    }

    private void onPowerTick(int power) {
    }

    private void initPrefs(Context context) {
        prefs = context.getSharedPreferences("bgx_electricity", Context.MODE_PRIVATE);
    }

    private void registerBatteryReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryReceiver, filter);
    }

    /**
     * Reports a given type and value at most once per five minutes (300000 ms). Inside that
     * window, only a status value is stored, and it is stored silently.
     */
    private void reportBatteryState(String type, int state) {
        long now = System.currentTimeMillis();
        String key = type + "_" + state;
        Long time = (Long) lastReportTimes.get(key);
        if (time == null || (now - time) > 1000 * 60 * 5) {
            //电池状态相同时，且距离上次上报时间在5分钟内，不需要再次上报
            if (TYPE_STATUS.equals(type) && batteryStatus != state) {
                handleStatus(state);
            }

            if (TYPE_HEALTH.equals(type) && batteryHealth != state) {
                handleHealth(state);
            }

            lastReportTimes.put(key, now);
        } else if (TYPE_STATUS.equals(type)) {
            batteryStatus = state;
        }
    }

    void handleHealth(int health) {
        batteryHealth = health;

        String tag = null;
        boolean saveRecord = true;

        // Only dead and overheat are counted in the daily history. Cold sets no tag, so it falls
        // through to the error log and sends nothing.
        switch (batteryHealth) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                tag = "battery_good";
                saveRecord = false;
                break;

            case BatteryManager.BATTERY_HEALTH_COLD:
                //不会上报
                break;

            case BatteryManager.BATTERY_HEALTH_DEAD:
                tag = "battery_dead";
                break;

            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                tag = "battery_hot";
                break;

            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                tag = "battery_over_voltage";
                saveRecord = false;
                break;

            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                tag = "battery_unknow";
                saveRecord = false;
                break;

            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                tag = "battery_unspecified_failure";
                saveRecord = false;
                break;
        }

        if (tag != null) {
            commitEvent(tag, null);
            if (saveRecord) {
                //保存记录
                addRecord(tag);
            }
            CNLog.v(TAG, "battery health:" + tag);
        } else {
            CNLog.v(TAG, "battery health error:" + batteryHealth);

        }

    }

    void handleStatus(int status) {
        batteryStatus = status;

        String tag = null;
        boolean saveRecord = true;

        // Only the start of charging is counted in the daily history. A value not listed here
        // leaves tag null and is only logged.
        switch (batteryStatus) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                tag = "start_charging";
                break;

            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                tag = "dis_charging";
                saveRecord = false;
                break;

            case BatteryManager.BATTERY_STATUS_FULL:
                tag = "full_charging";
                saveRecord = false;
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                tag = "not_charging";
                saveRecord = false;
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                tag = "start_unknown";
                saveRecord = false;
                break;


        }

        if (tag != null) {
            commitEvent(tag, null);
            if (saveRecord) {
                //保存记录
                addRecord(tag);
            }
            CNLog.v(TAG, "battery status:" + tag);
        } else {
            CNLog.v(TAG, "battery status error:" + batteryStatus);

        }
    }

    /**
     * Changes the static settings for all callers. It can be called before or after start, and a
     * new checkPowerCount takes effect at the next sample.
     */
    public void configure(boolean enable, int checkPowerCount, boolean ignoreZero, boolean ignoreCharging) {
        sampleCount = checkPowerCount;
        skipWhenCharging = ignoreCharging;
        reportEnabled = enable;

        skipZeroUsage = ignoreZero;
    }

    /**
     * Synchronized and guarded by started, so only the first call sets anything up. Later calls,
     * even with different extras, are ignored.
     */
    public synchronized void start(Application application, Map extras) {
        if (!started) {
            //获取全局context
            context = application.getApplicationContext();
            this.extras = extras;

            // Preferences are loaded before reportBatteryState, because handleStatus may call
            // addRecord, which reads prefs.
            initPrefs(context);

            BatteryReporter.getInstance().init(application, extras);

            capacity = getBatteryCapacity(context);
            // LifecycleManager starts before sampling so buildStatusDurations has a record
            // covering the first batch.
            LifecycleManager.getInstance().start(context);
            reportBatteryState(TYPE_STATUS, getBatteryStatus());
            registerBatteryReceiver(context);

            TaskScheduler.schedule(1000 * 60, powerTask);

            started = true;
            CNLog.v(TAG, "-------startCheck-------");
        }

    }
}
