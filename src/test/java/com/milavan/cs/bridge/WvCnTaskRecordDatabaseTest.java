package com.milavan.cs.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.auth.database.entity.TaskRecordDo;
import com.milavan.cs.auth.database.repository.TaskRecordRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;

/** A page reads the latest record of each task through CnTaskRecordDatabase. */
@RunWith(RobolectricTestRunner.class)
public class WvCnTaskRecordDatabaseTest {
    private Activity activity;

    private static TaskRecordDo record(String taskCode, long sort, long modifyTime) {
        TaskRecordDo r = new TaskRecordDo();
        r.courierEmpId = "c1";
        r.taskCode = taskCode;
        r.sort = sort;
        r.modifyTime = modifyTime;
        r.actionCode = "A" + sort;
        return r;
    }

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{LdsDatabase.class, TaskRecordRepository.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("INSTANCE");
            f.setAccessible(true);
            f.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LdsDatabase.init(activity.getApplicationContext());
        WVPluginManager.registerPlugin(WvCnTaskRecordDatabase.MODULE, WvCnTaskRecordDatabase.class);
        Executors.newSingleThreadExecutor().submit(() -> TaskRecordRepository.getInstance().insertOrUpdate(
                record("T1", 1, 100), record("T1", 2, 200), record("T2", 1, 300))).get();
    }

    private String call(String params) throws InterruptedException {
        StationPluginsTest.Answers a = new StationPluginsTest.Answers();
        WVJsBridge.getInstance().callMethod(activity, null, "CnTaskRecordDatabase.getRecordsWithMaxSortPerTaskCode", params, a);
        for (int i = 0; i < 100 && a.got.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a.got.get(0);
    }

    private static JSONArray records(String answer) {
        assertTrue(answer, answer.startsWith("ok:"));
        return JSON.parseObject(answer.substring(3)).getJSONObject("data").getJSONArray("data");
    }

    @Test
    public void answersTheLatestRecordOfEachTask() throws Exception {
        JSONArray all = records(call("{\"courierId\":\"c1\"}"));
        assertEquals(2, all.size());
        for (int i = 0; i < all.size(); i++) {
            String task = all.getJSONObject(i).getString("taskCode");
            assertEquals("T1".equals(task) ? "A2" : "A1", all.getJSONObject(i).getString("actionCode"));
        }
        JSONArray recent = records(call("{\"courierId\":\"c1\",\"limitedModifyTime\":\"250\"}"));
        assertEquals(1, recent.size());
        assertEquals("T2", recent.getJSONObject(0).getString("taskCode"));
    }

    @Test
    public void refusesTooManyRecordsAndAMissingCourier() throws Exception {
        assertTrue(call("{\"courierId\":\"c1\",\"limitedCount\":\"1\"}").contains("TOO_MANY_DATA"));
        assertTrue(call("{}").contains("INVALID_PARAM"));
    }
}
