package com.milavan.wireless.divine;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.divine.sdk.electric.power.ElecManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The power monitor keeps a day's count of charging starts from the battery broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ElecManagerTest {

    private static Intent battery(int status, int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    @Test
    public void chargingStartIsCountedForTheDay() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 40));
        ElecManager.getInstance().start(app, new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject history = JSON.parseObject(app.getSharedPreferences("bgx_electricity", 0).getString("history", null));
        assertEquals(1, history.getIntValue("start_charging"));

        // Discharging is reported but not counted.
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 39));
        shadowOf(Looper.getMainLooper()).idle();
        history = JSON.parseObject(app.getSharedPreferences("bgx_electricity", 0).getString("history", null));
        assertEquals(1, history.getIntValue("start_charging"));
        assertEquals(0, history.getIntValue("dis_charging"));

        // Plugged in again within the five-minute throttle: the status is still taken as charging.
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 40));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> changes = ShadowLog.getLogsForTag("UT").stream()
                .map(log -> log.msg).filter(msg -> msg.contains("event=battery_changed")).collect(Collectors.toList());
        assertTrue(changes.get(changes.size() - 1).contains("charging=true"));
    }
}
