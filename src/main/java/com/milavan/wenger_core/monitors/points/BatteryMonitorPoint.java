/*
 * Reads the device battery charge on each run and queues it as a BATTERY_STATUS IoT event through
 * HandleCollector. It needs the context that the base class's initializer stores in mContext. It
 * asks for one immediate run, then a run every five minutes.
 */
package com.milavan.wenger_core.monitors.points;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;

import java.util.HashMap;
import java.util.Map;

public class BatteryMonitorPoint extends MonitorPoint {
    public static final String TAG = "BatteryMonitorPoint";
    //每小时一次
    private static final int A_HOUR = 1000 * 60 * 60;
    //5分钟1次
    private static final int FIVE_MINUTE = 1000 * 60 * 5;

    @Override
    public void init() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onMonitor() {
        // BATTERY_PROPERTY_CAPACITY gives the remaining charge as an integer percentage; mContext
        // must already be set by initializer or this call throws.
        int batteryLevel = ((BatteryManager)mContext.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        WLog.i(TAG, "batteryLevel: " + batteryLevel);

        // upload
        Map<String, String> photos = new HashMap<>();
        // The level travels as a string in the extra map under batteryLevel, beside the event
        // itself.
        photos.put("batteryLevel", String.valueOf(batteryLevel));
        IotEvent event = new IotEvent(IotReport.BATTERY_STATUS, null, "battery-01", null);
        HandleCollector.getInstance().addIotEvent(WBasic.getUniqueId(), event, photos);
    }

    @Override
    public int cycle() {
        // 300000 ms, which is 1000 × 60 × 5.
        return FIVE_MINUTE;
    }


    @Override
    public boolean immediate() {
        return true;
    }

}
