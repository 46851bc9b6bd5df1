/*
 * Runs two self-repeating background jobs from a dedicated HandlerThread: an upload pass that
 * sends unsynced tasks and task records to the server, and a request pass that calls
 * SynchronizeUtil.mtopRequest. schedule() posts the first message for each pass with a five-minute
 * delay, and each pass posts its own next message when it ends, so the cycle keeps going.
 * executeNow() swaps pending messages for immediate ones. AtomicBoolean flags stop two runs of the
 * same pass from overlapping. An upload pass hands tasks and records to two single-thread
 * executors, waits on a shared CountDownLatch that each sub-upload counts down once, and updates
 * syncDataStatus with the counts still left.
 */
package com.milavan.cs.syncdata;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.tools.Debuggable;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.entity.TaskRecordDo;
import com.milavan.cs.auth.database.repository.TaskRecordRepository;
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.base.AppSwitch;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.syncdata.model.SyncDataStatus;
import com.milavan.cs.task.enums.TaskStatusEnum;
import com.milavan.cs.task.service.ParcelTaskService;
import com.milavan.cs.utils.OfflineLog;
import com.milavan.cs.utils.UserUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 数据同步调度
 */
public class SyncDataScheduler {

    private static final String TAG = "SyncDataScheduler";
    /**
     * Message codes on the handler; handleMessage maps UPLOADING to upload() and MTOP_REQUESTING
     * to mtopRequest().
     */
    private static final int UPLOADING = 1;
    private static final int MTOP_REQUESTING = 2;

    /**
     * A single thread, so a request body that is still running makes the next pass's submission
     * queue behind it.
     */
    private final ExecutorService executorServiceForMtopRequest = Executors.newSingleThreadExecutor();

    /**
     * Set by compareAndSet at the start of a pass and cleared in its finally block, so only one
     * pass of each kind runs at a time.
     */
    private final AtomicBoolean isUploading = new AtomicBoolean(false);
    private final AtomicBoolean isMtopRequesting = new AtomicBoolean(false);
    private volatile boolean isScheduled = false;

    /**
     * 5 * 60 * 1000 = 300000 ms, or five minutes; used both as the first delay after schedule()
     * and as the gap before each next pass.
     */
    private static final long SCHEDULE_FREQUENCY = 5 * 60 * 1000;

    /**
     * 主任务的最大等待时间
     */
    private static final long UPLOAD_WAIT_TIME = 6 * 60 * 1000;

    /**
     * Created eagerly when the class loads, so the constructor's HandlerThread starts on first use
     * of the class.
     */
    private static final SyncDataScheduler INSTANCE = new SyncDataScheduler();
    private final SyncDataStatus syncDataStatus = new SyncDataStatus();
    /**
     * Bound to the HandlerThread's looper, so upload() and mtopRequest() are entered on that
     * thread, not on the main thread.
     */
    private final MyHandler handler;

    /**
     * Starts with zero permits, so acquire() in waitForUploadTaskToServer blocks until
     * releaseForUploadTaskToServer releases one.
     */
    private final Semaphore uploadTaskToServerSemaphore = new Semaphore(0);
    /**
     * Set just before a waiter blocks, so a release only happens when someone is actually waiting.
     */
    private final AtomicBoolean isUploadTaskToServerWaiting = new AtomicBoolean(false);

    public static SyncDataScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * The thread must be started before getLooper(), which blocks until the looper exists; nothing
     * here quits the thread.
     */
    private SyncDataScheduler() {
        HandlerThread handlerThread = new HandlerThread("SyncDataSchedulerThread");
        handlerThread.start();
        this.handler = new MyHandler(handlerThread.getLooper());
    }

    /**
     * Queues an image upload for the task, then replaces any pending request message with an
     * immediate one so the request pass runs now rather than up to five minutes later; if a
     * request pass is already running, the new message returns at its flag check.
     */
    private void insertImageUploadRequest(TaskDo taskDo) {
        SynchronizeUtil.insertImageUploadRequest(taskDo);
        handler.removeMessages(MTOP_REQUESTING);
        handler.sendEmptyMessageDelayed(MTOP_REQUESTING, 0);
    }

    private void upload() {
        try {
            // compareAndSet lets only one trigger start a pass; others log and return, and the
            // running pass posts the next message itself.
            if (!isUploading.compareAndSet(false, true)) {
                CLog.w(TAG, "upload. 正在同步中");
                return;
            } else {
                // The pass runs on its own thread because it can block for up to six minutes on
                // the latch, which would stall the handler thread.
                new Thread(() -> {
                    try {
                        String courierId = UserUtils.getCourierId();
                        CLog.i(TAG, "upload. courierId=" + courierId);

                        // 因CountDownLatch初始化需要知道任务总数，所以在job能够获得，则直接作为job传入较好
                        List<TaskDo> noSyncTaskList = TaskRepository.getInstance().getNoSyncTaskList(courierId);
                        List<TaskRecordDo> noSyncList = TaskRecordRepository.getInstance().getNoSyncList(courierId, null);

                        // A one-element array lets the lambdas capture a latch that can only be
                        // built once runnables.size() is known.
                        final CountDownLatch[] mainCountDownLatch = new CountDownLatch[1];
                        List<Runnable> runnables = new LinkedList<>();
                        runnables.add(() -> uploadTaskToServer(mainCountDownLatch[0], noSyncTaskList));
                        runnables.add(() -> uploadTaskRecordToServer(mainCountDownLatch[0], noSyncList));

                        // Count 2: one per sub-upload, each counting down once, either right away
                        // for an empty list or after its executor job ends.
                        CountDownLatch countDownLatch = new CountDownLatch(runnables.size());
                        mainCountDownLatch[0] = countDownLatch;

                        // run() is called inline, but each sub-upload only submits to its executor
                        // and returns, so this loop ends quickly.
                        for (Runnable runnable : runnables) {
                            runnable.run();
                        }

                        try {
                            // UPLOAD_WAIT_TIME is 6 * 60 * 1000 = 360000 ms; the timeout result is
                            // ignored, so the pass ends even if a sub-upload is still running.
                            countDownLatch.await(UPLOAD_WAIT_TIME,TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            CLog.e(TAG, "upload. await exception." + e.getLocalizedMessage());
                        }

                        CLog.i(TAG, "upload完成,同步计数器：" + countDownLatch.getCount());

                    } catch (Exception e) {
                        CLog.e(TAG, "upload. 上传发生异常." + e.getLocalizedMessage());
                    } finally {
                        // Runs on success, exception or timeout alike, so the next pass is always
                        // queued five minutes after this one ends.
                        isUploading.set(false);
                        handler.sendEmptyMessageDelayed(UPLOADING, SCHEDULE_FREQUENCY);
                    }
                }).start();

            }
        } catch (Exception e) {
            // Reached only if starting the thread fails; clearing the flag lets a later message
            // start a new pass.
            CLog.e(TAG, "upload", "上传发生异常. errMsg=" + e.getMessage());
            isUploading.set(false);
        }
    }

    /**
     * 一次上传中，子上传任务最大等待时间
     * @return
     */
    protected long getSubUploadWaitTime() {
        // 160000 ms = 160 s for each sub-upload's own wait, below the 360 s the whole pass waits;
        // subclasses may override it.
        return 160000L;
    }

    /**
     * CollectionUtils.size gives 0 for a null list, and the count is stored as the remaining
     * record total; only successes lower it, so failed records stay counted. threadId is the
     * calling upload thread's id, not the executor's.
     */
    private void uploadTaskRecordToServer(@NonNull CountDownLatch countDownLatch, List<TaskRecordDo> list) {
        int count = CollectionUtils.size(list);
        long threadId = Thread.currentThread().getId();
        CLog.i(TAG, "uploadTaskRecordToServer. 需要上报的记录数：" + count);
        syncDataStatus.putTaskRecordCount(count);
        if (count <= 0) {
            countDownLatch.countDown();
            return;
        }

        final int[] taskCountInJob = {count};
        executorServiceForTaskRecord.submit(() -> {
            CLog.i(TAG, "[" + threadId + "] uploadTaskRecordToServer. 任务数：" + taskCountInJob[0]);

            // 因CountDownLatch初始化需要知道任务总数，所以在job能够获得，则直接作为job传入较好
            final CountDownLatch countDownLatchForTasks = new CountDownLatch(taskCountInJob[0]);

            // Each record counts the inner latch down exactly once: in onFailure, onSuccess, or
            // the catch when the call throws, so the latch can reach zero.
            for (TaskRecordDo trd : list) {
                try {
                    String taskCode = trd.taskCode;
                    String trackingNumber = trd.trackingNumber;
                    CLog.i(TAG, "uploadTaskRecordToServer 任务记录上报。taskCode=" + taskCode + ",trackingNumber=" + trackingNumber);
                    ParcelTaskService.getInstance().reportTaskRecordAndImage(trd,
                            new com.milavan.cs.base.Callback<Void>() {
                                @Override
                                public void onFailure(String code, String message, Object extras) {
                                    CLog.w(TAG, "uploadTaskRecordToServer 上报失败。" + taskCode + ",trackingNumber=" + trackingNumber + ",code=" + code + ",message=" + message);
                                    countDownLatchForTasks.countDown();
                                }

                                @Override
                                public void onSuccess(Void mtopRequestFlag) {
                                    CLog.w(TAG, "uploadTaskRecordToServer 上报成功。" + taskCode + ",trackingNumber=" + trackingNumber);
                                    syncDataStatus.addTaskRecordCount(-1);
                                    countDownLatchForTasks.countDown();
                                }
                            });
                } catch (Exception e) {
                    CLog.e(TAG, "[" + threadId + "] uploadTaskRecordToServer. exception", e);
                    countDownLatchForTasks.countDown();
                }
            }

            try {
                // After at most 160 s the outer latch is counted down whether or not every record
                // reported back.
                countDownLatchForTasks.await(getSubUploadWaitTime(), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                CLog.e(TAG, "[ + " + threadId + "] uploadTaskRecordToServer. await exception", e);
            }
            CLog.i(TAG, "[" + threadId + "] uploadTaskRecordToServer. 完成任务数：" + taskCountInJob[0] + ",同步计数器：" + countDownLatchForTasks.getCount());
            countDownLatch.countDown();
        });

    }

    /**
     * Separate single-thread executors let task and record uploads run side by side, while each
     * kind stays serial; a pass whose previous job is still busy queues behind it.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private final ExecutorService executorServiceForTaskRecord = Executors.newSingleThreadExecutor();

    /**
     * Same latch pattern as uploadTaskRecordToServer, but each task can also queue an image upload
     * and send a success broadcast.
     */
    private void uploadTaskToServer(@NonNull CountDownLatch countDownLatch, List<TaskDo> list) {

        int count = CollectionUtils.size(list);
        long threadId = Thread.currentThread().getId();
        CLog.i(TAG, "uploadToServer. 任务数：" + count);
        syncDataStatus.putTaskCount(count);
        if (count <= 0) {
            countDownLatch.countDown();
            return;
        }

        final int[] taskCountInJob = {count};

        executorService.submit(() -> {
            CLog.i(TAG, "[" + threadId + "] uploadToServer. 任务数：" + taskCountInJob[0]);

            // In debug builds with AppSwitch.waitForUploadTaskToServer on, this blocks the task
            // executor before any task is sent, holding every later task job as well.
            waitForUploadTaskToServer();

            // 因CountDownLatch初始化需要知道任务总数，所以在job能够获得，则直接作为job传入较好
            final CountDownLatch countDownLatchForTasks = new CountDownLatch(taskCountInJob[0]);

            for (int index = 0; index < list.size(); index++) {
                TaskDo taskDo = list.get(index);
                try {
                    // The boolean is true for any status other than ABNORMAL. The first callback
                    // queues an image upload on success; the second is the final result, which
                    // counts the latch down, lowers the task count on success, records the end in
                    // OfflineLog and broadcasts.
                    SynchronizeUtil.syncSingleDeliverySuccessTask(taskDo, !TaskStatusEnum.ABNORMAL.getValue().equals(taskDo.getStatus()), new com.milavan.cs.base.Callback<TaskDo>() {
                        @Override
                        public void onFailure(String code, String message, Object o) {
                        }

                        @Override
                        public void onSuccess(TaskDo result) {
                            insertImageUploadRequest(taskDo);
                        }
                    }, new com.milavan.cs.base.Callback<Void>() {
                        @Override
                        public void onSuccess(Void mtopRequestFlag) {
                            insertImageUploadRequest(taskDo);
                            syncDataStatus.addTaskCount(-1);
                            countDownLatchForTasks.countDown();
                            OfflineLog.reportTaskEnd(taskDo, true, null, null);
                            taskUploadSuccess();
                        }

                        @Override
                        public void onFailure(String code, String message, Object o) {
                            countDownLatchForTasks.countDown();
                            OfflineLog.reportTaskEnd(taskDo, false, code, message);
                        }
                    });
                } catch (Exception e) {
                    CLog.e(TAG, "[" + threadId + "] uploadToServer. exception." + e.getLocalizedMessage());
                    countDownLatchForTasks.countDown();
                    OfflineLog.reportTaskEnd(taskDo, false, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
                }

                // With three tasks whose callbacks complete inline, the count goes 3, 2, 1, 0; the
                // loop ends early only if it hits zero before every task is visited.
                if(countDownLatchForTasks.getCount() <= 0) {
                    CLog.i(TAG, "uploadToServer. 已经终止等待，不要再继续上报");
                    break;
                }
            }
            try {
                // Waits at most 160 s, then counts down the pass latch so upload() can finish.
                countDownLatchForTasks.await(getSubUploadWaitTime(), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                CLog.e(TAG, "[ + " + threadId + "] uploadToServer. await exception." + e.getLocalizedMessage());
            }
            CLog.i(TAG, "[" + threadId + "] uploadToServer. 完成任务数：" + taskCountInJob[0] + ",同步计数器：" + countDownLatchForTasks.getCount());

            countDownLatch.countDown();

        });
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    public synchronized boolean schedule() {
        if (isScheduled) {
            CLog.w(TAG, "已经发起调度，不能重复调度");
            return false;
        } else {
            CLog.w(TAG, "开始调度");

            handler.sendEmptyMessageDelayed(UPLOADING, SCHEDULE_FREQUENCY);
            // 补偿调度
            handler.sendEmptyMessageDelayed(MTOP_REQUESTING, SCHEDULE_FREQUENCY);

            isScheduled = true;

            return true;
        }
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    public boolean executeNow() {
        synchronized (SyncDataScheduler.class) {
            if (isScheduled) {
                CLog.w(TAG, "executeNow. 立即调度");
                // 立即调度
                handler.removeMessages(UPLOADING);
                handler.sendEmptyMessageDelayed(UPLOADING, 0);

                // 补偿调度
                handler.removeMessages(MTOP_REQUESTING);
                handler.sendEmptyMessageDelayed(MTOP_REQUESTING, 0);
                return true;
            } else {
                CLog.w(TAG, "未开启调度，请先开启");
            }
        }
        return false;
    }

    /**
     * Same flag-and-thread pattern as upload(). The worker waits at most ten minutes for the
     * result; Future.get's timeout does not cancel the job, which keeps the single executor busy.
     */
    protected void mtopRequest() {

        try {
            if (!isMtopRequesting.compareAndSet(false, true)) {
                //说明有其他请求操作，直接返回
                CLog.w(TAG, "mtopRequest", "正在请求中");
                return;
            } else {
                new Thread(() -> {
                    try {
                        CLog.i(TAG, "mtopRequest", "准备请求");
                        Future<Void> future = executorServiceForMtopRequest.submit(() -> {
                            SynchronizeUtil.mtopRequest();
                            return null;
                        });

                        try {
                            future.get(10, TimeUnit.MINUTES);
                            CLog.i(TAG, "mtopRequest", "请求完成");
                        } catch (Exception e) {
                            CLog.e(TAG, "mtopRequest", "线程等待发生异常", e);
                        }
                    } catch (Exception e) {
                        CLog.e(TAG, "mtopRequest", "errMsg=" + e.getMessage(), e);
                    } finally {
                        isMtopRequesting.set(false);
                        // Posted from finally so the request cycle continues after failures and
                        // timeouts.
                        handler.sendEmptyMessageDelayed(MTOP_REQUESTING, SCHEDULE_FREQUENCY);
                    }

                }).start();

            }

        } catch (Exception e) {
            CLog.e(TAG, "mtopRequest", "上传发生异常." + e.getLocalizedMessage());
            isMtopRequesting.set(false);
        }

    }

    /**
     * An inner class, so handleMessage can call the outer instance's methods; only the Looper
     * constructor is used here, and other message codes are ignored.
     */
    class MyHandler extends Handler {

        public MyHandler() {
        }

        public MyHandler(@Nullable Callback callback) {
            super(callback);
        }

        public MyHandler(@NonNull Looper looper) {
            super(looper);
        }

        public MyHandler(@NonNull Looper looper, @Nullable Callback callback) {
            super(looper, callback);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOADING:
                    upload();
                    break;
                case MTOP_REQUESTING:
                    mtopRequest();
                    break;
            }
        }
    }

    /**
     * Returns the shared object itself, which executor and callback threads keep updating.
     */
    public SyncDataStatus getSyncDataStatus() {
        return syncDataStatus;
    }

    /**
     * Debug builds only; releases a permit only when a waiter is flagged, so permits never pile up
     * ahead of a later wait.
     */
    public void releaseForUploadTaskToServer() {
        if(!Debuggable.isDebug()) {
            return;
        }
        if(isUploadTaskToServerWaiting.get()) {
            uploadTaskToServerSemaphore.release();
            isUploadTaskToServerWaiting.set(false);
        }
    }

    /**
     * Both the debug check and the switch must pass before blocking. The flag is set before
     * acquire so a release can see the waiter; an interrupt restores the thread's interrupt
     * status.
     */
    public void waitForUploadTaskToServer() {
        try {
            if(!Debuggable.isDebug()) {
                return;
            }

            if(!AppSwitch.waitForUploadTaskToServer) {
                CLog.i(TAG, "waitForUploadTaskToServer", "不需要等待");
                return;
            }

            CLog.w(TAG, "waitForUploadTaskToServer", "需要等待");
            isUploadTaskToServerWaiting.set(true);
            uploadTaskToServerSemaphore.acquire();
            CLog.w(TAG, "waitForUploadTaskToServer", "等待完成，继续执行");
        } catch (InterruptedException e) {
            CLog.e(TAG, "waitForUploadTaskToServer", "等待的时候发生异常", e);
            Thread.currentThread().interrupt();
        }

    }

    /**
     * 发送数据上传成功的消息
     */
    protected void taskUploadSuccess(){
        try {
            // Sent through LocalBroadcastManager once per successfully uploaded task, from the
            // callback's thread; the catch keeps a send failure from reaching the upload callback.
            Intent intent = new Intent("TASK_UPLOAD_FINISHED");
            intent.putExtra("data","success");
            LocalBroadcastManager.getInstance(CNUniApp.getInstance()).sendBroadcast(intent);
        }catch (Exception e){
            CLog.e(TAG, "taskUploadSuccess", "errorMsg:" + e.getLocalizedMessage(), e);
        }
    }

}
