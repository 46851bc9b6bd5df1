/*
 * Tracks whether the app process is in the foreground and reports how long it spent in each state
 * over a window. start subscribes to the process lifecycle and stores the current state. Each
 * later start or stop event appends a timestamped PowerRecord through setAppStatus, which then
 * trims history more than an hour older than the newest record. buildStatusDurations walks these
 * records backward to split the time since a given moment into foreground and background minutes.
 * The lifecycle handlers also pass every entry of observers to ObserverNotifier.
 */
package com.milavan.wireless.divine.sdk.electric.power;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.milavan.android.log.CNLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tb.ObserverNotifier;
import tb.PowerRecord;

public final class LifecycleManager implements LifecycleObserver {
    public static final String TAG = "LifecycleManager";

    public static final int STATUS_FOREGROUND = 1;
    public static final int STATUS_BACKGROUND = 0;

    static LifecycleManager instance = new LifecycleManager();
    /**
     * Ordered oldest to newest, because setAppStatus only appends.
     */
    List records = new ArrayList();
    List observers = new ArrayList();
    /**
     * Starts as foreground, so isForeground returns true until start or a lifecycle event changes
     * it.
     */
    int status = STATUS_FOREGROUND;

    /**
     * One hour in milliseconds, the span of history that trimRecords keeps.
     */
    public static final int PERIOD = 1000 * 60 * 60;

    LifecycleManager() {
    }

    public static LifecycleManager getInstance() {
        return instance;
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process whose name equals the package and whose importance is foreground
            // counts. A null process list means background.
            if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private synchronized void setAppStatus(int status) {

        this.status = status;
        CNLog.v(TAG, "change app status:" + status);

        PowerRecord record = new PowerRecord();
        record.setTime(System.currentTimeMillis());
        record.setStatus(status);

        records.add(record);

        //去除过期的记录
        trimRecords();
    }

    /**
     * Keeps the newest record, every record newer than one hour before it, and the first record at
     * or before that cutoff, which still gives the state at the window's start. All older records
     * are removed: for records at 0, 30, 70 and 100 minutes, the cutoff is 40, so 30, 70 and 100
     * remain.
     */
    private void trimRecords() {
        int size = records.size();
        if (records.size() <= 0) {
            return;
        }

        PowerRecord last = (PowerRecord) records.get(size - 1);
        long checkTime = last.getTime() - PERIOD;

        boolean shouldRemove = false;

        for (int i = size - 2; i >= 0; i--) {
            if (shouldRemove) {
                records.remove(i);
            } else {
                PowerRecord record = (PowerRecord) records.get(i);
                if (record.getTime() <= checkTime) {
                    shouldRemove = true;
                }
            }
        }

        CNLog.v(TAG, "trim:" + records.size());
    }

    public synchronized Map buildStatusDurations(long sinceTime) {
        long stopTime = System.currentTimeMillis();

        long backTime = 0;
        long foreTime = 0;


        // Each record's state lasts from its time (or from sinceTime, if later) until the next
        // record's start or until now. The loop stops at the first record at or before sinceTime,
        // so time before the oldest record is not counted.
        for (int i = records.size() - 1; i >= 0; i--) {

            PowerRecord record = (PowerRecord) records.get(i);
            long durationStop = 0;
            long durationStart = 0;

            long time = record.getTime();
            if (sinceTime >= time) {
                durationStop = stopTime;
                durationStart = sinceTime;
            } else if (sinceTime < time) {
                durationStart = time;
                durationStop = stopTime;
            }

            long duration = durationStop - durationStart;
            if (record.getStatus() == STATUS_FOREGROUND) {
                foreTime += duration;
            } else {
                backTime += duration;
            }
            // For example, take a foreground record 5 minutes before sinceTime, a background
            // record 12 minutes after it, and now at 20 minutes after it. Background gets 8
            // minutes and foreground 12, so the status is "both".
            stopTime = durationStart;
            if (sinceTime >= time) {
                //到达最前
                break;
            }
        }

        CNLog.v("foreground:" + foreTime + "  background:" + backTime + "   total:" + (foreTime + backTime));

        //统计前后台时长（分钟）
        Map values = new HashMap();
        String status = "unknow";
        if (foreTime == 0 && backTime > 0) {
            status = "background";
        } else if (foreTime > 0 && backTime == 0) {
            status = "foreground";
        } else if (foreTime > 0 && backTime > 0) {
            status = "both";
        }

        // The division is done on longs, so minutes are truncated: 90000 ms gives 1.
        long foreMin = Math.round(foreTime * 1.0) / (1000 * 60);
        long backMin = Math.round(backTime * 1.0) / (1000 * 60);

        // The minute counts are stored as strings, and ElecManager parses them back with
        // Long.parseLong.
        values.put("app_status", status);
        values.put("foreground", "" + foreMin);
        values.put("background", "" + backMin);
        return values;
    }

    public void start(Context context) {

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // The initial state comes from ActivityManager instead of waiting for the first lifecycle
        // event.
        int currentStatus = isAppForeground(context) ? STATUS_FOREGROUND : STATUS_BACKGROUND;
        setAppStatus(currentStatus);
    }

    public boolean isForeground() {
        return status == STATUS_FOREGROUND;
    }

    /**
     * ProcessLifecycleOwner sends this when the process as a whole stops, not for a single
     * activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        setAppStatus(STATUS_BACKGROUND);
        CNLog.i(TAG, "应用退到后台");
        Iterator iterator = this.observers.iterator();
        while (iterator.hasNext()) {
            ObserverNotifier.dispatch(iterator.next());
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        setAppStatus(STATUS_FOREGROUND);
        CNLog.i(TAG, "应用回到前台");
        Iterator iterator = this.observers.iterator();
        while (iterator.hasNext()) {
            ObserverNotifier.dispatch(iterator.next());
        }

    }
}
