/*
 * Keeps an app-wide clock that is calibrated against server time. It stores an offset,
 * clientBootTime, which is the estimated server time minus SystemClock.elapsedRealtime at the
 * moment of calibration. currentTimeMillis adds the current elapsedRealtime to this offset, so
 * later changes to the device clock do not affect it. Until the first successful calibration,
 * currentTimeMillis falls back to System.currentTimeMillis. updateTime estimates server time as
 * the server value plus half the round trip, and it accepts a new calibration only if none exists
 * or the last one is more than 20 minutes old.
 */
package com.milavan.ap.feature.impl.time;

import android.os.SystemClock;

import com.milavan.ap.base.log.ApLog;

import java.util.concurrent.atomic.AtomicInteger;

public class TimeManager {
    private static final String TAG = "StandardTime";
    private static volatile TimeManager sInstance = null;
    /**
     * Counts successful calibrations; used only in the log message.
     */
    private final AtomicInteger count = new AtomicInteger(0);
    /**
     * Zero means never calibrated. The volatile fields are read without a lock by
     * currentTimeMillis and isAllowUpdateTime.
     */
    private volatile long clientBootTime;
    private volatile long timeUpdateElapsedRealtime = 0;

    private TimeManager() {
    }

    /**
     * Double-checked lazy singleton; the volatile sInstance makes the fully built instance visible
     * to other threads.
     */
    public static TimeManager getInstance() {
        if (sInstance == null) {
            synchronized (TimeManager.class) {
                if (sInstance == null) {
                    sInstance = new TimeManager();
                }
            }
        }
        return sInstance;
    }

    private boolean isAllowUpdateTime() {
        // 1200000 ms is 20 minutes. A calibration is always allowed when none has happened yet,
        // because one of the two fields is still zero.
        return timeUpdateElapsedRealtime <= 0 || clientBootTime <= 0 || SystemClock.elapsedRealtime() - timeUpdateElapsedRealtime > 1200000;
    }

    public long currentTimeMillis() {
        if (clientBootTime > 0) {
            return clientBootTime + SystemClock.elapsedRealtime();
        } else {
            return System.currentTimeMillis();
        }
    }

    public long getClientBootTime() {
        return clientBootTime;
    }

    /**
     * @param requestTime SystemClock.elapsedRealtime()请求的时候取得的时间
     * @param serverTime  服务端时间
     * @return 1 更新成功，0 更新失败，2使用旧的时间
     */
    public int updateTime(long requestTime, long serverTime) {
        // Non-positive inputs are rejected before any state is read or changed.
        if (requestTime <= 0 || serverTime <= 0) {
            return UpdateTimeStatus.FAILED;
        }
        try {
            if (!isAllowUpdateTime()) {
                return UpdateTimeStatus.NOW_ALLOW;
            }
            // 取请求到响应时间的一半作为本地与服务器的时间差继续修正
            long elapsedRealtime;
            long currentTime;
            // The lock keeps the elapsedRealtime read and the two field writes together when
            // calibrations run at the same time.
            synchronized (TimeManager.class) {
                elapsedRealtime = SystemClock.elapsedRealtime();
                long diff = (elapsedRealtime - requestTime);
                // Example: a request at elapsed time 10000 whose reply arrives at 10800 gives diff
                // 800 and a half of 400; with serverTime 5000000, currentTime is 5000400 and
                // clientBootTime is 4989600, so at elapsed 11800 currentTimeMillis returns
                // 5001400. Because of integer division, any diff of 10002 ms or more is rejected.
                boolean isError = (diff / 2) > 5000;
                if (isError) {
                    ApLog.w(TAG, "updateTime", "校准时间失败，请求时间过长");
                    return UpdateTimeStatus.FAILED;
                } else {
                    timeUpdateElapsedRealtime = elapsedRealtime;
                    currentTime = serverTime + (diff / 2);
                    clientBootTime = currentTime - elapsedRealtime;
                }
            }
            ApLog.i(TAG, "updateTime", "第" + (count.incrementAndGet()) + "次校准服务器时间: " + serverTime + "，系统开机时间:" + elapsedRealtime + "，MTOP请求时候的系统开始时间：" + requestTime + "时间差：" + (elapsedRealtime - requestTime) + "ms，服务端时间：" + (currentTime));
            return UpdateTimeStatus.SUCCESS;
        } catch (Exception e) {
            ApLog.e(TAG, "updateTime", "errMsg=" + e.getMessage(), e);
            return UpdateTimeStatus.FAILED;
        }
    }

    /**
     * Status codes returned by updateTime; NOW_ALLOW is returned when the previous calibration is
     * less than 20 minutes old.
     */
    public interface UpdateTimeStatus {
        /**
         * 更新成功
         */
        int SUCCESS = 1;
        /**
         * 更新失败
         */
        int FAILED = 0;
        /**
         * 现在不允许时间更新
         */
        int NOW_ALLOW = 2;
    }
}
