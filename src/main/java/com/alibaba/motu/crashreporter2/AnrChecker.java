/*
 * Detects whether the current process has entered an ANR. detectAnr first checks whether the head
 * message from LooperMessageHelper has waited at least 5000 ms, and if so reports at once.
 * Otherwise it notifies AnrHelper and starts an AnrRetryTask that polls ActivityManager's
 * error-state list up to 20 times, 500 ms apart, ending in onAnrDetected or onAnrTimeout. The
 * static lastAnrMessage is shared across calls so an ANR already reported is not reported again.
 */
package com.alibaba.motu.crashreporter2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;

import app.util.AnrHelper;
import app.util.LooperMessageHelper;

/**
 * ANR 检测器
 */
public class AnrChecker {

    /**
     * Long message of the last reported ANR, which detectAnrState uses to skip repeats. It is null
     * until the first report.
     */
    public static String lastAnrMessage;

    /**
     * 第一时间判断是否发生了 ANR
     *
     * @param context 上下文
     * @return 1 代表发生了 ANR，2 代表未检测到新的 ANR，-1 代表无法获取 ActivityManager
     */
    public static int checkAnr(final Context context) {
        return detectAnrState(context);
    }

    public static void scheduleAnrCheck(Context context, final AnrListener listener) {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one. The first check runs without delay.
        new Handler().post(new AnrRetryTask(20, context, listener));
    }

    public static class AnrRetryTask implements Runnable {

        public int retryCount;
        public final Context context;
        public final AnrListener listener;

        public AnrRetryTask(final int retryCount, final Context context, final AnrListener listener) {
            this.retryCount = retryCount;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Decrementing before the check gives 20 checks for a start value of 20. After the
            // 20th failing check the count is 0 and the timeout fires, about 9.5 s after the first
            // check.
            retryCount--;

            if (checkAnr(context) == 1) {
                listener.onAnrDetected();
            } else {
                if (retryCount > 0) {
                    new Handler().postDelayed(this, 500);
                } else {
                    listener.onAnrTimeout();
                }
            }
        }
    }

    public interface AnrListener {

        void onAnrDetected();

        void onAnrTimeout();

    }

    /**
     * 判断是否有 ANR<br>
     *
     * @param context 上下文
     * @return 根据 {@link ActivityManager.ProcessErrorStateInfo#condition}
     *
     */
    public static int detectAnrState(final Context context) {
        ActivityManager ams = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (ams == null) {
            return -1;
        }

        List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = ams.getProcessesInErrorState();
        if (null != processesInErrorState) {
            for (ActivityManager.ProcessErrorStateInfo item : processesInErrorState) {
                if (item.pid == android.os.Process.myPid()) {
                    if (item.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        // TextUtils.equals treats two nulls as equal, so a null long message is
                        // not reported while nothing has been recorded yet.
                        boolean hasSameAnr = TextUtils.equals(lastAnrMessage, item.longMsg);
                        if (!hasSameAnr) {
                            lastAnrMessage = item.longMsg;
                            return 1;
                        }
                    }
                }
            }
        }

        return 2;
    }

    public static boolean isMainThreadBlocked() {

        Message headMsg = LooperMessageHelper.getHeadMessage();
        if (headMsg == null) {
            return false;
        }
        long when = headMsg.getWhen();
        if (when < 100) {
            return false;
        }

        long time = SystemClock.uptimeMillis() - when;
        // For example, a head message due at 10000 ms with an uptime of 15200 ms has waited 5200
        // ms, so it counts as blocked.
        return time >= 5000;
    }

    public static void detectAnr(Context context, AnrListener listener) {
        if (listener == null) {
            return;
        }

        // Any exception here is swallowed, including a failure to create the Handler, and in that
        // case the listener gets no callback.
        try {
            if (isMainThreadBlocked()) {
                listener.onAnrDetected();
                return;
            }

            AnrHelper.getInstance().onAnrSuspected();
            scheduleAnrCheck(context, listener);
        } catch (Exception e) {
            // ignored
        }
    }
}
