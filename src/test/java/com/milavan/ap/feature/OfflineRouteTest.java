package com.milavan.ap.feature;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.impl.offline.OfflineTaskManager;
import com.milavan.ap.feature.impl.offline.db.DBManager;
import com.milavan.ap.feature.impl.offline.db.Task;
import com.milavan.ap.feature.impl.offline.task.Config;
import com.milavan.ap.feature.impl.offline.task.ITask;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.offline.IAddTaskCallback;
import com.milavan.ap.feature.intf.offline.IOffline;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.ap.feature.impl.offline.activity.DraftsActivity;
import com.milavan.ap.feature.impl.offline.activity.OfflineDebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfflineRouteTest {

    static final CountDownLatch RAN = new CountDownLatch(1);

    /** A task type registered by the app: succeeds with its data. */
    public static class EchoTask extends ITask<String> {
        @Override
        public void doTask(ICallback<String> callback) {
            RAN.countDown();
            callback.onSuccess(taskModel.data);
        }
    }

    /** An added task is stored, run by its registered type and kept (successReserved) as done. */
    @Test
    public void addedTaskIsStoredRunAndListed() throws Exception {
        Config config = new Config();
        config.context = FeatureRoutes.start();
        OfflineTaskManager manager = OfflineTaskManager.getInstance();
        manager.init(config);
        manager.registTask("Echo", EchoTask.class);
        manager.start("courier-1");
        // start reloads the courier's stored tasks on another thread; let it finish first
        Thread.sleep(500);
        IOffline offline = FeatureRoutes.service("/ap_feature_offline/offline");

        CountDownLatch added = new CountDownLatch(1);
        offline.addTask("Echo", "mail#1", null, true, "{\"mailNo\":\"M1\"}", new IAddTaskCallback() {
            @Override
            public void onAddSuccess(Object task) {
                added.countDown();
            }

            @Override
            public void onAddFailure(String code, String error, Object task) {
            }

            @Override
            public void onComplete(boolean success, String code, String error, Object task) {
            }
        });
        assertTrue(added.await(5, TimeUnit.SECONDS));
        manager.pollingImmediately(false);
        assertTrue(RAN.await(5, TimeUnit.SECONDS));
        List<JSONObject> listed = offline.getTasks("Echo", Collections.singletonMap("mailNo", "M1"));
        for (int i = 0; i < 100 && listed.get(0).getIntValue("result") != 1; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            listed = offline.getTasks("Echo", Collections.singletonMap("mailNo", "M1"));
        }

        assertEquals(1, listed.size());
        assertEquals(1, listed.get(0).getIntValue("result"));
        assertEquals(0, offline.getUnfinishedTasksCount());
        assertEquals(0, offline.getTasks("Echo", Collections.singletonMap("mailNo", "M2")).size());
        List<Task> stored = DBManager.getInstance().getTaskDao().getTasks("courier-1");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).isSuccess());
        assertEquals("mail#1", stored.get(0).primaryKey);

        // the drafts screen lists it as done
        DraftsActivity drafts = Robolectric.buildActivity(DraftsActivity.class,
                new Intent().putExtra("PARAM_TYPE", "Echo")).setup().get();
        ListView list = drafts.findViewById(com.milavan.ap.feature.impl.offline.R.id.listView);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(com.milavan.ap.feature.impl.offline.R.id.success_icon).getVisibility());
        assertEquals("EchoTask", ((TextView) row.findViewById(com.milavan.ap.feature.impl.offline.R.id.task_label)).getText().toString());
    }

    /** The debug screen writes typed values (a JSON object too) to the cache and reads them back. */
    @Test
    public void debugScreenRoundTripsTheCache() {
        FeatureRoutes.start();
        OfflineDebugActivity debug = Robolectric.buildActivity(OfflineDebugActivity.class).setup().get();
        debug.findViewById(com.milavan.ap.feature.impl.offline.R.id.bigTextSave).performClick();
        // reading back dereferences the stored JSON object: it fails if any value was lost
        debug.findViewById(com.milavan.ap.feature.impl.offline.R.id.bigTextGet).performClick();
        ICache cache = FeatureRoutes.service("/ap_feature_common/cache");
        assertEquals(8L, (long) cache.get("", "lon", 1L));
    }
}
