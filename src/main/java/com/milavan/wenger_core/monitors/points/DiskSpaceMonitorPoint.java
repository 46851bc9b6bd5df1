/*
 * Samples external storage on each run and always uploads the available and total sizes as a
 * DISK_USAGE event. It raises a separate CABINET_DISK_OVER_THRESHOLD event once free space has
 * stayed at or below the configured threshold for six runs in a row. count is instance state
 * carried between runs, so the streak only builds while the same instance is run repeatedly.
 */
package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.configure.ConfigureCenter;
import com.milavan.wenger_core.monitors.utils.DiskSizeUtil;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;

import java.util.HashMap;

public class DiskSpaceMonitorPoint extends MonitorPoint {
    private static final String TAG = "DiskSpaceMonitorPoint";

    /**
     * 3600000 ms, one hour between runs.
     */
    private static final int MONITOR_CYCLE = 1000 * 60 * 60;

    private DiskSizeUtil diskSizeUtil;
    /**
     * Length of the current streak of low readings; any reading above the threshold resets it, and
     * so does each alert.
     */
    private int count = 0;

    @Override
    public void init() {
        diskSizeUtil = new DiskSizeUtil();
    }

    @Override
    public void onMonitor() {
        long availableDiskSize = diskSizeUtil.getAvailableExternalDiskSize();
        long totalDiskSize = diskSizeUtil.getTotalExternalDiskSize();
        WLog.i(TAG, "DiskSpace available: " + availableDiskSize + ", total: " + totalDiskSize);

        IotEvent iotEvent = new IotEvent(IotReport.DISK_USAGE, String.valueOf(availableDiskSize), null, null);
        final long finalTotalDiskSize = totalDiskSize;
        HandleCollector.getInstance().addIotEvent(WBasic.getUniqueId(), iotEvent, new HashMap<String, String>() {{
            put("total", String.valueOf(finalTotalDiskSize));
            put("available", String.valueOf(availableDiskSize));
        }});

        // The configured threshold is multiplied by 1024 * 1024 before it is compared with
        // availableDiskSize; an exactly equal reading also counts as low.
        if (ConfigureCenter.config().diskSpaceAlarmThreshold * 1024 * 1024 >= availableDiskSize) {
            count++;
        } else {
            count = 0;
        }
        //连续6次检测可用空间少于阈值
        if (6 <= count) {
            IotEvent overThresholdEvent = new IotEvent(IotReport.CABINET_DISK_OVER_THRESHOLD, String.valueOf(availableDiskSize), null, null);
            HandleCollector.getInstance().addIotEvent(WBasic.getUniqueId(), overThresholdEvent);
            count = 0;
        }
    }

    @Override
    public int cycle() {
        return MONITOR_CYCLE;
    }

    @Override
    public boolean immediate() {
        return true;
    }
}
