/*
 * Keeps a server-corrected clock. updateTime takes the elapsed-realtime at which a request started
 * plus the server's timestamp from its reply, estimates the server's epoch time at device boot,
 * and stores it in clientBootTime. currentTimeMillis then adds SystemClock.elapsedRealtime to that
 * base, which is unaffected by changes to the wall clock. Until the first calibration succeeds, it
 * falls back to System.currentTimeMillis. Recalibration is throttled through
 * timeUpdateElapsedRealtime, and the instance is a lazily created singleton.
 */
package com.milavan.cnuni.service.request.time;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adaptor.log.CLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 唯一获取准确时间的地方
 */
public class TimeManager {

    private static final String TAG = "StandardTime";

    public interface UpdateTimeStatus {
        /** 失败 */
        int FAILED = 0;
        /** 成功 */
        int SUCCESS = 1;
        /** 当前不能更新 */
        int NOW_ALLOW = 2;
    }

    private static volatile TimeManager sInstance;

    /**
     * Counts successful calibrations only so that each log line carries its sequence number.
     */
    private final AtomicInteger count = new AtomicInteger(0);

    public static TimeManager getInstance() {
        if (null == sInstance) {
            synchronized (TimeManager.class) {
                if (null == sInstance) {
                    sInstance = new TimeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Server epoch milliseconds at the moment the device booted. It stays 0 until a calibration
     * succeeds, which is what currentTimeMillis and isAllowUpdateTime test for.
     */
    private volatile long clientBootTime;

    private volatile long timeUpdateElapsedRealtime = 0;

    private TimeManager() {
        // private
    }

    private boolean isAllowUpdateTime() {
        // 已校准时间时间，每20分钟校准一次
        long lastTime = timeUpdateElapsedRealtime;
        // If the clock was never calibrated, an update is allowed at once. Otherwise 20 * 60 *
        // 1000 = 1,200,000 ms must have passed since the last success.
        if (lastTime <= 0 || clientBootTime <= 0) {
            return true;
        }
        long nowElapsedRealtime = SystemClock.elapsedRealtime();
        return nowElapsedRealtime - timeUpdateElapsedRealtime > 20 * 60 * 1000;
    }

    @NonNull
    public TimeCalibrationResult currentTimeMillis() {
        long localTime = System.currentTimeMillis();
        // localTime is always the raw device clock, so callers can compare it with time to see how
        // large the correction is.
        if (clientBootTime > 0) {
            return new TimeCalibrationResult(
                    TimeManager.CalibrationFlagEnum.TIME_CALIBRATION.getValue(),
                    clientBootTime + SystemClock.elapsedRealtime(), localTime, clientBootTime);
        } else {
            return new TimeCalibrationResult(
                    TimeManager.CalibrationFlagEnum.LOCAL_TIME.getValue(),
                    System.currentTimeMillis(), localTime, clientBootTime);
        }
    }

    public long getClientBootTime() {
        return clientBootTime;
    }

    public int updateTime(long requestStartTime, long serverTime) {
        if (requestStartTime <= 0 || serverTime <= 0) {
            return UpdateTimeStatus.FAILED;
        }
        try {
            if (isAllowUpdateTime()) {
                long uselessElapsedRealtime;
                long diff;
                long nowServerTime;
                synchronized (TimeManager.class) {
                    // 校准时间
                    uselessElapsedRealtime = SystemClock.elapsedRealtime();
                    // requestStartTime must come from the elapsedRealtime clock, because diff is
                    // the round trip measured on it. Half the round trip is taken as the one-way
                    // delay, so a round trip above 10,001 ms (diff / 2 over 5000 with integer
                    // division) is rejected as too imprecise.
                    diff = uselessElapsedRealtime - requestStartTime;
                    if (diff / 2 > 5 * 1000) {
                        CLog.w(TAG,"updateTime","校准时间失败，请求时间过长");
                        return UpdateTimeStatus.FAILED;
                    }
                    this.timeUpdateElapsedRealtime = uselessElapsedRealtime;
                    // Example: start 100,000, now 100,400 and serverTime 5,000,000 give diff 400,
                    // nowServerTime 5,000,200 and clientBootTime 4,899,800. At elapsed 160,400,
                    // currentTimeMillis then returns 5,060,200.
                    nowServerTime = (diff / 2) + serverTime;
                    this.clientBootTime = nowServerTime - uselessElapsedRealtime;
                }
                CLog.i(TAG, "updateTime", "第" + count.incrementAndGet()
                        + "次校准服务器时间: " + serverTime + "，系统开机时间:" + uselessElapsedRealtime
                        + "，MTOP请求时候的系统开始时间：" + requestStartTime
                        + "时间差：" + diff + "ms，"
                        + "服务端时间：" + nowServerTime);
                return UpdateTimeStatus.SUCCESS;
            } else {
                // 当前不允许修改
                return UpdateTimeStatus.NOW_ALLOW;
            }
        } catch (Exception e) {
            CLog.e(TAG, "updateTime", "errMsg=" + e.getMessage(), e);
        }
        return UpdateTimeStatus.FAILED;
    }

    public static class TimeCalibrationResult {
        public int calibrationFlag;
        public long time;
        public long localTime;
        public long deviceBootTime;

        public TimeCalibrationResult() {
        }

        public TimeCalibrationResult(int calibrationFlag, long time, long localTime, long deviceBootTime) {
            this.calibrationFlag = calibrationFlag;
            this.time = time;
            this.localTime = localTime;
            this.deviceBootTime = deviceBootTime;
        }
    }

    public enum CalibrationFlagEnum {
        /** 当前使用的是本地时间 */
        LOCAL_TIME(0),
        /** 标识当前使用的校准时间 */
        TIME_CALIBRATION(1);

        private final int value;

        CalibrationFlagEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
