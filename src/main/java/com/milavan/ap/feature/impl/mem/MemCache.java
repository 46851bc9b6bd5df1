/*
 * Keeps objects in memory by string key, stamping each entry with its last-use time so that a
 * periodic scan can report entries idle for at least the detection interval. put, get, remove and
 * the scan run through CommonLockerHelper.sync on one static LOCK, which every MemCache instance
 * shares. startDeadDataDetection runs deadDataDetection on a Timer. The scan only builds a report
 * and never evicts, so entries stay until remove or an overwriting put.
 */
package com.milavan.ap.feature.impl.mem;

import com.milavan.ap.base.lock.CommonLockerHelper;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.runtime.MilavanRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

public class MemCache {
    private static final String TAG = "MemCache";
    /**
     * 锁，使用ReentrantLock以支持可重入和手动加锁解锁
     */
    private static final ReentrantLock LOCK = new ReentrantLock();

    /**
     * ConcurrentHashMap rejects a null key, so null keys fail here; values are wrapped in
     * MemCacheValue, so a null value can still be stored.
     */
    private final Map<String, MemCacheValue> cacheMap = new ConcurrentHashMap<>();

    private Timer deadDataDetectionTimer;

    private long createTime;

    /**
     * 死数据扫描时间，单位毫秒
     */
    private volatile long deadDataDetectionInterval;


    public MemCache() {
        this.createTime = MilavanRuntime.getInstance().currentTimeMillis();
        // The default idle threshold and timer period is 30 * 1000 = 30000 ms.
        this.deadDataDetectionInterval = 30 * 1000;
    }

    public MemCache(long deadDataDetectionInterval) {
        this.createTime = MilavanRuntime.getInstance().currentTimeMillis();
        this.deadDataDetectionInterval = deadDataDetectionInterval;
    }

    public MemCacheDeadDataDetectionReport deadDataDetection() {
        return CommonLockerHelper.sync(LOCK, () -> {
            try {
                MemCacheDeadDataDetectionReport report = new MemCacheDeadDataDetectionReport();
                // 当前时间
                final long current = MilavanRuntime.getInstance().currentTimeMillis();
                report.current = current;
                // The interval is read once, so every entry in one scan is judged against the same
                // threshold even if the setter runs meanwhile.
                final long interval = deadDataDetectionInterval;
                report.detectionInterval = interval;
                cacheMap.forEach((k, v) -> {
                    if (v == null) {
                        return;
                    }
                    // Example: with an interval of 30000, an entry last used at 1000 is reported
                    // when current is 31000 (31000 - 1000 = 30000), but not when it is 30999.
                    final long useTime = v.useTime;
                    if (useTime <= 0) {
                        // 从未使用
                        return;
                    }
                    // 使用时间超过扫描间隔时间即为死数据
                    if (current - useTime >= interval) {
                        // 只记录死数据，不删除
                        report.add(MemCacheDeadDataItem.builder()
                                .useTime(useTime)
                                .key(k)
                                .len(v.len)
                                .build());
                    }
                });
                return report;
            } catch (Exception e) {
                ApLog.e(TAG, "deadDataDetection", e);
            }
            // Null comes back only when the scan throws; a scan that finds no idle entries returns
            // a report whose dataList is still null.
            return null;
        });
    }

    public Object get(String key) {
        return CommonLockerHelper.sync(LOCK, () -> {
            final MemCacheValue value = cacheMap.get(key);
            if (value == null) {
                return null;
            }
            // Reading refreshes useTime, so any get keeps an entry out of the next dead-data
            // report.
            value.useTime = MilavanRuntime.getInstance().currentTimeMillis();
            return value.value;
        });
    }

    public long getDeadDataDetectionInterval() {
        return deadDataDetectionInterval;
    }

    public void put(String key, Object value) {
        CommonLockerHelper.sync(LOCK, () -> {
            final long currentTimeMillis = MilavanRuntime.getInstance().currentTimeMillis();
            // len is filled only for CharSequence values, so "abc" gives 3; any other value,
            // including null, leaves it null.
            Integer len = null;
            if (value instanceof CharSequence) {
                len = ((CharSequence) value).length();
            }
            MemCacheValue cacheValue = MemCacheValue.builder()
                    .value(value)
                    .len(len)
                    .useTime(currentTimeMillis)
                    .build();
            // A put on an existing key replaces the whole wrapper and resets its useTime.
            cacheMap.put(key, cacheValue);
            return null;
        });
    }

    public void remove(String key) {
        CommonLockerHelper.sync(LOCK, () -> {
            cacheMap.remove(key);
            return null;
        });
    }

    public void setDeadDataDetectionInterval(long deadDataDetectionInterval) {
        // This changes only the idle threshold used by later scans; a running timer keeps the
        // period it was scheduled with.
        this.deadDataDetectionInterval = deadDataDetectionInterval;
    }

    public synchronized void startDeadDataDetection(long interval) {
        this.deadDataDetectionInterval = interval;
        startDeadDataDetection();
    }

    public synchronized void startDeadDataDetection() {
        try {
            // Cancelling the earlier timer keeps repeated starts from leaving several scan threads
            // running.
            if (deadDataDetectionTimer != null) {
                deadDataDetectionTimer.cancel();
            }
            deadDataDetectionTimer = new Timer();
            // Delay and period both equal the current interval; Timer rejects a negative delay or
            // a non-positive period, and that exception is logged below rather than thrown. The
            // task drops the returned report.
            deadDataDetectionTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        deadDataDetection();
                    } catch (Exception e) {
                        ApLog.e(TAG, "deadDataDetection", e);
                    }
                }
            }, getDeadDataDetectionInterval(), getDeadDataDetectionInterval());
        } catch (Exception e) {
            ApLog.e(TAG, "startDeadDataDetection", e);
        }
    }

    @SuperBuilder
    @NoArgsConstructor
    public static class MemCacheValue {
        public Object value;

        public long useTime;

        public Integer len;
    }

    @SuperBuilder
    @NoArgsConstructor
    public static class MemCacheDeadDataItem {
        public String key;
        public long useTime;
        public Integer len;
    }


    public static class MemCacheDeadDataDetectionReport {
        public Long current;
        public Long detectionInterval;
        public List<MemCacheDeadDataItem> dataList;

        public void add(MemCacheDeadDataItem item) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.add(item);
        }
    }

}
