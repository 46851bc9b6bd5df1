/*
 * Times Looper message handling through the Printer hook. Each println measures the wall and
 * thread time since the previous call and formats them with LooperMessageHelper. It then passes
 * the summary to the listener and flags slow messages.
 */
package com.alibaba.motu.crashreporter2;

import android.annotation.TargetApi;
import android.os.SystemClock;
import android.util.Printer;

import app.util.LooperMessageHelper;

public class LooperLogPrinter implements Printer {

    public final LogListener listener;

    public long lastWallTime;
    public long lastThreadTime;
    public LooperMessageHelper formatter;

    public LooperLogPrinter(final LogListener listener) {
        this.lastWallTime = SystemClock.uptimeMillis();
        this.lastThreadTime = SystemClock.currentThreadTimeMillis();
        this.formatter = new LooperMessageHelper();
        this.listener = listener;
    }

    @Override
    @TargetApi(23)
    public void println(String x) {
        final long estimateWallTime = SystemClock.uptimeMillis() - lastWallTime;
        final String summary = formatter.formatMessage(x, estimateWallTime, (SystemClock.currentThreadTimeMillis() - lastThreadTime));
        // 耗时超过 500ms 且不是消息开始的日志时，视为慢消息
        if (estimateWallTime > 500L && !x.startsWith(">>")) {
            listener.onSlowMessage(summary);
        }

        listener.onMessage(summary);

        // These are reset after the callbacks, so time spent in the listener is left out of the
        // next interval.
        lastWallTime = SystemClock.uptimeMillis();
        lastThreadTime = SystemClock.currentThreadTimeMillis();
    }

    public interface LogListener {

        void onSlowMessage(String log);

        void onMessage(String log);
    }
}
