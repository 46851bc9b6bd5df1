/*
 * Counts garbage-collection notices reported through the static once(). On each 60000 ms run it
 * passes the total and the window length to APMIssues.reportGC, then clears the total.
 */
package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_apm.reporter.APMIssues;
import com.milavan.wenger_base.log.WLog;

public class GCMonitorPoint extends MonitorPoint {
    public static final String TAG = "GCMonitorPoint";
    //1分钟
    private static final int FIVE_MIN = 1000 * 60;

    /**
     * Static, so every caller of once() and every instance share one counter.
     */
    public static long count;

    public static void once() {
        count++;
        WLog.d(TAG, "gc once, count: " + count);
    }

    @Override
    public void init() {
        count = 0;
    }

    @Override
    public void onMonitor() {
        // A window with no notices reports nothing.
        if (0 < count) {
            //report issue
            APMIssues.reportGC(count, FIVE_MIN);
            count = 0;
        }
    }

    @Override
    public int cycle() {
        return FIVE_MIN;
    }
}
