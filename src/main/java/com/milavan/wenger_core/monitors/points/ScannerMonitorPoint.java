/*
 * Tallies wrong scanner reads reported through the static readWrong(). Every thirty minutes it
 * uploads the tally as a SCANNER_READ_WRONG event tagged scanner-01 and then resets it.
 */
package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码异常的监控
 */
public class ScannerMonitorPoint extends MonitorPoint {
    public static final String TAG = "ScannerMonitorPoint";
    //30分钟1次
    private static final int FIVE_MIN = 1000 * 60 * 30;

    /**
     * Static and shared by every caller of readWrong(); init and each upload set it back to zero.
     */
    public static long count;

    public static void readWrong() {
        count++;
    }

    @Override
    public void init() {
        count = 0;
    }

    @Override
    public void onMonitor() {
        // A window with no wrong reads sends no event.
        if (0 < count) {
            // upload
            Map<String, String> photos = new HashMap<>();
            photos.put("count", String.valueOf(count));
            IotEvent event = new IotEvent(IotReport.SCANNER_READ_WRONG, null, "scanner-01", null);
            HandleCollector.getInstance().addIotEvent(WBasic.getUniqueId(), event, photos);

            count = 0;
        }
    }

    @Override
    public int cycle() {
        return FIVE_MIN;
    }

}
