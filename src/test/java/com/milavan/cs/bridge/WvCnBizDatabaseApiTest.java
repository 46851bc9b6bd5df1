package com.milavan.cs.bridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.repository.TaskRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page queries the task store through CnBizDatabase.dynamicQuery. */
@RunWith(RobolectricTestRunner.class)
public class WvCnBizDatabaseApiTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{LdsDatabase.class, TaskRepository.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("INSTANCE");
            f.setAccessible(true);
            f.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LdsDatabase.init(activity.getApplicationContext());
        WVPluginManager.registerPlugin(WvCnBizDatabaseApi.MODULE, WvCnBizDatabaseApi.class);
        TaskDo t = new TaskDo();
        t.setTaskCode("T1");
        t.setTrackingNumber("ES-777");
        t.setCourierEmpId("c1");
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> TaskRepository.getInstance().insertTask(t)).get();
    }

    private StationPluginsTest.Answers call(String params) throws InterruptedException {
        StationPluginsTest.Answers a = new StationPluginsTest.Answers();
        WVJsBridge.getInstance().callMethod(activity, null, "CnBizDatabase.dynamicQuery", params, a);
        for (int i = 0; i < 100 && a.got.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @Test
    public void queriesTheTaskTableWithBoundArgs() throws Exception {
        StationPluginsTest.Answers a = call("{\"select\":\"*\",\"where\":\"tracking_number = ?\",\"args\":[\"ES-777\"]}");
        assertTrue(a.got.toString(), a.got.get(0).startsWith("ok:") && a.got.get(0).contains("T1"));
    }

    @Test
    public void refusesMissingColumnsAndUnknownTables() throws Exception {
        assertTrue(call("{\"table\":\"task\"}").got.get(0).contains("INVALID_PARAM"));
        String route = call("{\"select\":\"*\",\"table\":\"route\"}").got.get(0);
        assertTrue(route, route.contains("Not supported param"));
    }
}
