/*
 * Counts down in fixed steps on the Looper of the thread that constructs it. countdown() posts one
 * delayed message, and handleMessage subtracts the interval and reports the remaining count to the
 * listener.
 */
package com.milavan.cnuni.ui.utils;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 倒计时功能
 */
public class CountdownHandler extends Handler {

    public static final int WHAT_COUNT_DOWN = 0;

    private OnCountdownListener mOnCountdownListener;

    private final int mInterval;

    private int mCountdownCount;

    public CountdownHandler(int countdownCount, int interval, OnCountdownListener onCountdownListener) {
        mOnCountdownListener = onCountdownListener;
        mCountdownCount = countdownCount;
        mInterval = interval;
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        this.removeMessages(WHAT_COUNT_DOWN);
    }

    /**
     * 开启倒计时
     */
    public void countdown() {
        // Only one tick is scheduled; the caller must call countdown() again for each further
        // step.
        this.sendEmptyMessageDelayed(WHAT_COUNT_DOWN, mInterval * 1000L);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case WHAT_COUNT_DOWN:
                // With count 3 and interval 1, the ticks report 2, then 1, then 0 with isFinish
                // true. cancel stops pending ticks but does not reset the count.
                mCountdownCount -= mInterval;
                if (mOnCountdownListener != null) {
                    mOnCountdownListener.countdown(mCountdownCount <= 0, mCountdownCount);
                }
                break;
        }
    }

    public interface OnCountdownListener {
        void countdown(boolean isFinish, int count);
    }
}
