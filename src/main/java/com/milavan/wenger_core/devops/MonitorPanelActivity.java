/*
 * A monitoring screen that lists every IotReport and IotRecovery value with how many times it has
 * been recorded. onCreate binds a RecyclerView to an adapter that shares monitorItems and then
 * starts a load. parseData runs on a single worker thread, reads each count from EventDataService
 * and posts the new rows to the main thread, and onLoadingCompleted then posts the adapter
 * refresh. Both posts go to the same main Handler, so after a completed parse the rows are swapped
 * in before the refresh runs, and monitorItems is only changed on the main thread.
 */
package com.milavan.wenger_core.devops;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.activity.BaseActivity;
import com.milavan.wenger_base.databases.EventDataService;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.R;
import com.milavan.wenger_entities.IoT.IotRecovery;
import com.milavan.wenger_entities.IoT.IotReport;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MonitorPanelActivity extends BaseActivity {

    private static final String TAG = "MonitorPanelActivity";

    private RecyclerView recyclerView;

    private MonitorPanelAdapter monitorPanelAdapter;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * A main-thread Handler; every change to monitorItems and to the adapter goes through it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The adapter is given this same list object, so replacing its contents changes what the
     * adapter shows once it is notified.
     */
    private List<MonitorItem> monitorItems = new ArrayList<>();

    private void loadingMonitorDatas() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // An exception in parseData is printed, and the refresh still follows. It then
                // shows whatever monitorItems already held, which is empty on the first load.
                try {
                    parseData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onLoadingCompleted();
            }
        });
    }

    private void onLoadingCompleted() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                monitorPanelAdapter.setDatas(monitorItems);
            }
        });
    }

    private void parseData() {
        // Rows are built in a new list; the main thread then swaps them into the shown list, so a
        // second load does not duplicate rows.
        final List<MonitorItem> items = new ArrayList<>();

        IotReport[] iotReports = IotReport.values();
        for (IotReport iotReport:iotReports) {
            MonitorItem monitorItem = new MonitorItem();
            // Each row reads type-desc. reportCount is looked up by the title and desc pair, and
            // the title is also shown as the code.
            monitorItem.name = iotReport.type + "-" + iotReport.desc;
            monitorItem.code = iotReport.title;
            monitorItem.count = EventDataService.getInstance().reportCount(iotReport.title,iotReport.desc);
            items.add(monitorItem);
        }

        IotRecovery[] iotRecoverys = IotRecovery.values();
        // Recovery rows come after the report rows and are built the same way.
        for (IotRecovery iotRecovery:iotRecoverys) {
            MonitorItem monitorItem = new MonitorItem();
            monitorItem.name = iotRecovery.type + "-" + iotRecovery.desc;
            monitorItem.code = iotRecovery.title;
            monitorItem.count = EventDataService.getInstance().reportCount(iotRecovery.title,iotRecovery.desc);
            items.add(monitorItem);
        }

        WLog.d(TAG,"monitorItems: " + JSON.toJSONString(items));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                monitorItems.clear();
                monitorItems.addAll(items);
            }
        });
    }


    private void startMonitorPanelRefresh() {
        loadingMonitorDatas();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wenger_core_activity_monitor_panel);
        setupHeader("运维监控", false);

        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps monitorItems itself, so it starts out empty and is filled by the load
        // below.
        monitorPanelAdapter = new MonitorPanelAdapter(this,monitorItems);
        recyclerView.setAdapter(monitorPanelAdapter);
        // Clicks and long clicks do nothing, and returning false leaves long clicks unconsumed.
        monitorPanelAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });


        startMonitorPanelRefresh();
    }

    @Override
    public void onDestroy() {
        // Stops the worker after any queued load. A load that is already running still posts to
        // the main Handler.
        mExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        AppMethodBeat.traceTouchEvent(this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
