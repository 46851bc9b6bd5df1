/*
 * Runs a set of monitor points on a dedicated HandlerThread on a fixed 60-second tick. The
 * constructor starts the thread, registers the disk space, battery and GC points, and queues
 * INIT_MONITOR at once. startMonitor queues the first CONTINUOUS_MONITOR one cycle later, so
 * initialisation is handled first on that thread. Each tick runs the points whose own cycle has
 * come due and queues the next tick. mExecutionTime, indexed like mMonitorPoints, tracks how long
 * each point has waited.
 */
package com.milavan.wenger_core.monitors;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.monitors.points.BatteryMonitorPoint;
import com.milavan.wenger_core.monitors.points.DiskSpaceMonitorPoint;
import com.milavan.wenger_core.monitors.points.GCMonitorPoint;
import com.milavan.wenger_core.monitors.points.MonitorPoint;

import java.util.ArrayList;
import java.util.List;

public class IoTDeviceStateMonitor {

    private static final String TAG = "Operation|CabinetStateMonitor";
    public static final int MONITOR_CYCLE = 60000; //监控周期60s

    public static final int INIT_MONITOR = 1;
    public static final int CONTINUOUS_MONITOR = 2;

    private Context mContext;
    private Handler mThreadHandler;
    private HandlerThread mHandlerThread;
    /**
     * Grows by MONITOR_CYCLE after each handled tick and is only logged.
     */
    private long runningTime = 0;

    private List<MonitorPoint> mMonitorPoints = new ArrayList<>();

    /**
     * 每个监控点距上次执行已累计的时间
     */
    private int[] mExecutionTime;

    public IoTDeviceStateMonitor(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread("Operation|CabinetStateMonitor");
        mHandlerThread.start();
        mThreadHandler = new Handler(mHandlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case INIT_MONITOR:
                        WLog.d(TAG, "handleMessage INIT_MONITOR");
                        initMonitor();
                        break;
                    case CONTINUOUS_MONITOR:
                        WLog.d(TAG, "handleMessage CONTINUOUS_MONITOR");
                        onMonitor();
                        runningTime += MONITOR_CYCLE;
                        WLog.d(TAG, "runningTime: " + runningTime);
                        break;
                    default:
                        break;
                }
            }
        };

        //存储监控点
        mMonitorPoints.add(new DiskSpaceMonitorPoint());
        mMonitorPoints.add(new BatteryMonitorPoint());
        mMonitorPoints.add(new GCMonitorPoint());

        //运维监控初始化
        mThreadHandler.sendEmptyMessage(INIT_MONITOR);
    }

    /**
     * Init
     *
     * @param context
     */
    public static void init(Context context) {
        // Each call builds a new monitor with its own thread and its own tick chain.
        IoTDeviceStateMonitor neptuneMonitor = new IoTDeviceStateMonitor(context);
        neptuneMonitor.startMonitor();
    }

    /**
     * init monitor, ensure all monitor point init and first monitor event called
     */
    private void initMonitor() {
        if (mMonitorPoints == null || mMonitorPoints.size() == 0) {
            return;
        }

        // Holds one waiting time per point, and all of them start at zero.
        mExecutionTime = new int[mMonitorPoints.size()];

        for (int i = 0; i < mExecutionTime.length; i++) {
            mExecutionTime[i] = 0;
        }

        //先初始化所有监控点
        //多个需要统一兜异常
        for (int i = 0; i < mMonitorPoints.size(); i++) {
            WLog.d(TAG, "initMonitor Init " + mMonitorPoints.get(i).getClass().getCanonicalName());
            try {
                mMonitorPoints.get(i).initializer(mContext);
            }catch (Exception e){
                WLog.d(TAG,"initMonitor e: " + e.getMessage());
            }

        }

        //初始化完毕后，立即执行一次
        for (int i = 0; i < mMonitorPoints.size(); i++) {
            //immediate表示是否立即执行onMonitor
            if (mMonitorPoints.get(i).immediate()) {
                WLog.d(TAG, "onMonitor " + mMonitorPoints.get(i).getClass().getCanonicalName());
                try {
                    mMonitorPoints.get(i).onMonitor();
                }catch (Exception e){
                    WLog.e(TAG,"onMonitor e: " + e.getMessage());
                }
            }
        }
    }

    /**
     * 执行一轮监控，并安排下一轮
     */
    private void onMonitor() {
        // An empty point list ends the tick chain here, because the next tick is queued only at
        // the end of this method.
        if (mMonitorPoints == null || mMonitorPoints.size() == 0) {
            return;
        }

        for (int i = 0; i < mMonitorPoints.size(); i++) {
            MonitorPoint point = mMonitorPoints.get(i);
            //如果超出了间隔，执行onMonitor
            if (point.cycle() <= mExecutionTime[i] + MONITOR_CYCLE) {
                WLog.d(TAG, "onMonitor " + point.getClass().getCanonicalName());
                try {
                    point.onMonitor();
                }catch (Exception e){
                    WLog.e(TAG,"onMonitor e: " + e.getMessage());
                }

                mExecutionTime[i] = 0;
            } else {
                mExecutionTime[i] += MONITOR_CYCLE;
            }
        }

        // The next tick is queued after each round, so it comes one cycle after the end of this
        // round.
        mThreadHandler.sendEmptyMessageDelayed(CONTINUOUS_MONITOR, MONITOR_CYCLE);
    }

    /**
     * 开始监控
     */
    public void startMonitor() {
        mThreadHandler.sendEmptyMessageDelayed(CONTINUOUS_MONITOR, MONITOR_CYCLE);
    }
}
