/*
 * Runs registered Task instances on a fixed 60-second tick on its own HandlerThread. The
 * constructor starts the thread, registers LogUploadTask and posts INIT_MONITOR, which allocates
 * the per-task counters, initializes each task and runs those marked immediate. startMonitor posts
 * the first CONTINUOUS_MONITOR one tick later. On each tick, every task's counter is checked
 * against its cycle, the tasks that are due run, and the next tick is scheduled. All messages are
 * handled on the one handler thread, so task calls and mExecutionTime are never touched
 * concurrently, and INIT_MONITOR, posted without delay, is handled before the delayed first tick.
 */
package com.milavan.wenger_log.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.milavan.wenger_base.log.WLog;

import java.util.ArrayList;
import java.util.List;

public class XLogUploadTaskMonitor {
    private static final String TAG = "XLogUploadTaskMonitor";


    public static final int INIT_MONITOR = 1;
    public static final int CONTINUOUS_MONITOR = 2;

    public static final int MONITOR_CYCLE = 60*1000;
    /**
     * Accumulated tick time in milliseconds; it is only logged.
     */
    private long runningTime = 0L;


    //task monitors
    private List<Task> mMonitorTasks = new ArrayList<>();

    //monitor threads.
    private Handler mThreadHandler;
    private HandlerThread mHandlerThread;
    private Context mContext;

    /**
     * Milliseconds since each task last ran, indexed in step with mMonitorTasks.
     */
    private int[] mExecutionTime;

    public XLogUploadTaskMonitor(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread("XLogUploadTaskMonitor");
        mHandlerThread.start();
        mThreadHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case INIT_MONITOR: {
                        WLog.d(TAG, "handleMessage INIT_MONITOR");
                        initMonitor();
                        break;
                    }
                    case CONTINUOUS_MONITOR: {
                        WLog.d(TAG, "handleMessage CONTINUOUS_MONITOR");
                        onMonitor();
                        // Added after the tick runs, so it counts completed ticks: 60000 after the
                        // first one.
                        runningTime += MONITOR_CYCLE;
                        WLog.d(TAG, "runningTime: " + runningTime);
                        break;
                    }

                }
            }
        };
        mMonitorTasks.add(new LogUploadTask());
        mThreadHandler.sendEmptyMessage(INIT_MONITOR);
    }

    /**
     * Entry point: builds a monitor, whose constructor already queues initialization, then starts
     * the tick loop.
     */
    public static void init(Context context) {
        XLogUploadTaskMonitor xLogUploadTaskMonitor = new XLogUploadTaskMonitor(context);
        xLogUploadTaskMonitor.startMonitor();
    }

    private void initMonitor() {
        if(mMonitorTasks == null || mMonitorTasks.size() == 0) {
            return;
        }
        //Init mExecutionsTime
        mExecutionTime = new int[mMonitorTasks.size()];
        for(int i=0; i<mExecutionTime.length; i++) {
            mExecutionTime[i] = 0;
        }
        for(int i=0; i<mMonitorTasks.size(); ++i) {
            WLog.d(TAG, "initMonitor Init " + mMonitorTasks.get(i).getClass().getCanonicalName());
            try {
                // Exceptions are caught per task so one failing init does not stop the others.
                mMonitorTasks.get(i).initializer(mContext);
            }catch (Exception e) {
                WLog.d(TAG, "initMonitor e: " + e.getMessage());
            }

        }
        for(int i=0;i<mMonitorTasks.size();++i) {
            // Immediate tasks run once here, right after all tasks are initialized; their counters
            // still start at zero.
            if(mMonitorTasks.get(i).immediate()) {
                WLog.d(TAG, "onMonitor " + mMonitorTasks.get(i).getClass().getCanonicalName());
                try {
                    mMonitorTasks.get(i).onMonitor();
                } catch (Exception e) {
                    WLog.e(TAG, "onMonitor e: " + e.getMessage());
                }

            }
        }
    }


    private void onMonitor() {
        // With no tasks this returns before rescheduling, so the tick loop stops.
        if(mMonitorTasks == null || mMonitorTasks.size() == 0) {
            return;
        }
        for(int i=0; i<mMonitorTasks.size(); ++i) {
            Task task = mMonitorTasks.get(i);
            // The current tick is counted in the check: with a 600000 ms cycle and 60000 ms ticks, a
            // task first runs on tick 10, at 600 s, then every 10 ticks.
            if(task.cycle() <= mExecutionTime[i] + MONITOR_CYCLE) {
                WLog.d(TAG, "onMonitor " + task.getClass().getCanonicalName());
                try {
                    task.onMonitor();
                } catch (Exception e) {
                    WLog.e(TAG, "onMonitor e: " + e.getMessage());
                }

                // The counter restarts after a run whether or not the task threw.
                mExecutionTime[i] = 0;
            } else {
                mExecutionTime[i] +=  MONITOR_CYCLE;
            }
        }
        // The next tick is timed from the end of this one, so slow tasks push later ticks back.
        mThreadHandler.sendEmptyMessageDelayed(CONTINUOUS_MONITOR, MONITOR_CYCLE);
    }

    //开始任务
    public void startMonitor() {
        mThreadHandler.sendEmptyMessageDelayed(CONTINUOUS_MONITOR, MONITOR_CYCLE);
    }
}
