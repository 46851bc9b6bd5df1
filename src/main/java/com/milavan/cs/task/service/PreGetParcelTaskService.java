/*
 * Prefetches the delivery task list so that a later caller can take it without waiting. One
 * prefetch asks for local data and then server data, turns each result into a JSON success string,
 * and passes it to at most one consumer. The status, the claimed flag, the JSON string and the
 * waiting callback are shared state, guarded by a static ReentrantLock through
 * CommonLockerHelper.sync. preGetDeliveryTaskListData starts a prefetch, and
 * getPreGetTaskListForCallback then claims the data, getting any data already present at once and
 * later results as they arrive. resetPreGetStatus clears a finished prefetch so that another can
 * start, and a failed server query clears everything too.
 */
package com.milavan.cs.task.service;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.jsbridge.WvCnApiPluginHelper;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.common_business.utils.toolsfinal.StringUtils;
import com.milavan.cs.base.Callback;
import com.milavan.cs.base.PreGetTaskListCallback;
import com.milavan.cs.task.model.TaskDomain;
import com.milavan.cs.utils.lock.CommonLockerHelper;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 预取 任务列表
 */
public class PreGetParcelTaskService extends BaseParcelTaskService {

    private static final String TAG = "PreGetParcelTaskService";

    //-- 数据状态
    enum PreGetStatus {
        /**
         * 默认状态
         */
        UNKNOWN,
        /**
         * 获取中
         */
        GETTING,
        /**
         * 本地 数据
         */
        LOCAL_GOT,
        /**
         * 服务端 数据
         */
        FINAL_GOT;
    }

    private static volatile PreGetParcelTaskService INSTANCE;

    /**
     * Double-checked locking: the check inside the lock stops two threads that both saw null from
     * each creating an instance.
     */
    public static PreGetParcelTaskService getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (PreGetParcelTaskService.class) {
            if (INSTANCE != null) {
                return INSTANCE;
            }
            INSTANCE = new PreGetParcelTaskService();
        }
        return INSTANCE;
    }

    private PreGetParcelTaskService() {
    }


    /**
     * The normal path is UNKNOWN → GETTING → LOCAL_GOT and/or FINAL_GOT. resetPreGetStatus
     * sets it back to UNKNOWN from FINAL_GOT, and a failed server query sets it back as well.
     */
    private volatile PreGetStatus mPreGettingStatus = PreGetStatus.UNKNOWN;
    /**
     * 是否已经被使用过
     */
    private volatile boolean isPreGetTaskListBeUsed = false;


    //预取的数据
    private volatile String preGetTaskJsonString;

    /**
     * Static and shared by the claim, the result handling and the server-failure reset, so these
     * changes to shared state never interleave.
     */
    private static final ReentrantLock locker = new ReentrantLock();

    /**
     * 当请求接口回来结果，是否有人占用
     */
    private PreGetTaskListCallback waitingCallback;

    /**
     * Wraps the task list with its source ("server" or "local") in a success result built by
     * WvCnApiPluginHelper.buildSuccessResultForBigData, then serialises it to a string.
     */
    private String formatPreGetTaskToJson(List<TaskDomain> taskList, boolean isFromServer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("taskList", taskList);
        jsonObject.put("from", isFromServer ? "server" : "local");
        return WvCnApiPluginHelper.buildSuccessResultForBigData(jsonObject).toJsonString();
    }


    /**
     * GETTING also counts as usable, so a caller can claim before any data exists and receive
     * results later through waitingCallback.
     */
    public boolean canUserPreGetData() {
        return !isPreGetTaskListBeUsed && mPreGettingStatus != PreGetStatus.UNKNOWN;
    }

    public void getPreGetTaskListForCallback(PreGetTaskListCallback callback) {
        CLog.i(TAG, "getPreGetTaskListForCallback " + " mPreGettingStatus=" + mPreGettingStatus);
        // A second claim gets "404" before the null check, so with a null callback it simply
        // returns.
        if (isPreGetTaskListBeUsed) {
            if (callback != null) {
                callback.onFailure("404", "Data has been used.", "");
            }
            return;
        }

        if (callback == null) {
            CLog.e(TAG, "getPreGetTaskListForCallback - callback is null");
            return;
        }

        // When no prefetch has started, it returns without notifying the callback.
        if (!canUserPreGetData()) {
            CLog.e(TAG, "getPreGetTaskListForCallback - canUserPreGetData is false");
            return;
        }
        CommonLockerHelper.sync(locker, () -> {
            // Checked again under the lock because two callers can both pass the unlocked check,
            // and only the first may claim the data.
            if (isPreGetTaskListBeUsed) {
                callback.onFailure("404", "Data has been used.", "");
                return null;
            }
            isPreGetTaskListBeUsed = true;
            this.waitingCallback = callback;
            CLog.i(TAG, "标记为 已被占用。 isPreGetTaskListBeUsed=" + isPreGetTaskListBeUsed);
            // FINAL_GOT delivers server data (true) and LOCAL_GOT delivers local data (false). In
            // GETTING nothing is sent now, and the stored callback gets the results from
            // setPreGetTaskList. For example, a claim made in LOCAL_GOT gets local data now and
            // server data later.
            if (mPreGettingStatus == PreGetStatus.FINAL_GOT) {
                CLog.i(TAG, "终态数据。 onSuccess=" + preGetTaskJsonString);
                waitingCallback.onSuccess(preGetTaskJsonString, true);
            }
            if (mPreGettingStatus == PreGetStatus.LOCAL_GOT) {
                CLog.i(TAG, "本地数据。 onSuccess=" + preGetTaskJsonString);
                waitingCallback.onSuccess(preGetTaskJsonString, false);
            }
            return null;
        });

    }


    /**
     * Used only to log how long each stage took since the prefetch started.
     */
    private long preGetStartTime;

    /**
     * 预取 派件任务列表数据
     */
    public synchronized void preGetDeliveryTaskListData() {
        CLog.i(TAG, "preGetDeliveryTaskListData" + " 开始预取(Delivery)");

        // A prefetch starts only from UNKNOWN, and the method is synchronized, so two concurrent
        // calls cannot both start one.
        if (mPreGettingStatus != PreGetStatus.UNKNOWN) {
            CLog.w(TAG, "preGetDeliveryTaskListData" + " 预取 进行中，不再重复查询");
            return;
        }

        // Set before the queries are issued, because setPreGetTaskList accepts a local result only
        // while the status is GETTING.
        mPreGettingStatus = PreGetStatus.GETTING;

        preGetStartTime = System.currentTimeMillis();
        //先 查询本地
        GetAllTaskListParam allTaskListParam = new GetAllTaskListParam();

        // The first callback takes the local result and the second the server result, marked by
        // isFromServer. A local failure is only logged; a server failure notifies the waiting
        // callback and resets the status.
        PreGetParcelTaskService.getInstance()
                .queryAllTaskList(allTaskListParam, new Callback<GetAllTaskListResult>() {
                    @Override
                    public void onFailure(String errorCode, String message, Object o) {
                        CLog.e(TAG, "preGetDeliveryTaskListData" + " - 失败，本地查询耗时：" + (System.currentTimeMillis() - preGetStartTime) + ""
                                + ",errorCode=" + errorCode + ",message=" + message);
                    }

                    @Override
                    public void onSuccess(GetAllTaskListResult data) {
                        CLog.i(TAG, "preGetDeliveryTaskListData" + " - 本地查询耗时：" + (System.currentTimeMillis() - preGetStartTime));
                        // Passes the local result with isFromServer false, so it is applied only
                        // if the status is still GETTING.
                        setPreGetTaskList(data, false);
                    }
                }, new Callback<GetAllTaskListResult>() {
                    @Override
                    public void onFailure(String errorCode, String message, Object o) {
                        CLog.e(TAG, "preGetDeliveryTaskListData" + " - 失败，服务端查询耗时：" + (System.currentTimeMillis() - preGetStartTime) + ""
                                + ",errorCode=" + errorCode + ",message=" + message);
                        // Under the lock, the waiting caller is notified and then all state is
                        // cleared: canUserPreGetData turns false, any local data already stored is
                        // dropped, and a new prefetch may start.
                        CommonLockerHelper.sync(locker, () -> {
                            if (waitingCallback != null) {
                                waitingCallback.onFailure(errorCode, message, o);
                            }
                            mPreGettingStatus = PreGetStatus.UNKNOWN;
                            isPreGetTaskListBeUsed = false;
                            waitingCallback = null;
                            preGetTaskJsonString = null;
                            return null;
                        });
                    }

                    @Override
                    public void onSuccess(GetAllTaskListResult data) {
                        CLog.i(TAG, "preGetDeliveryTaskListData" + " - 服务端查询耗时：" + (System.currentTimeMillis() - preGetStartTime));
                        // The server result is always applied and makes the status final.
                        setPreGetTaskList(data, true);
                    }
                });
    }

    public boolean resetPreGetStatus() {
        // Only a finished prefetch is reset. GETTING, LOCAL_GOT and UNKNOWN return false, so a
        // prefetch still running is left alone.
        if (mPreGettingStatus == PreGetStatus.FINAL_GOT) {
            mPreGettingStatus = PreGetStatus.UNKNOWN;
            isPreGetTaskListBeUsed = false;
            waitingCallback = null;
            preGetTaskJsonString = null;
            CLog.i(TAG, "resetPreGetStatus - 重置成功");
            return true;
        }
        CLog.i(TAG, "resetPreGetStatus - 无需重置");
        return false;
    }


    public synchronized void setPreGetTaskList(GetAllTaskListResult getAllTaskListResult, boolean isFromServer) {
        // The synchronized modifier covers only scheduling. Building the JSON and updating state
        // run later on a non-UI thread, under the lock.
        ThreadUtil.runOnNonUiThreadSimple(new Runnable() {
            @Override
            public void run() {

                CommonLockerHelper.sync(locker, () -> {
                    // A local result is ignored unless the status is still GETTING, so a local
                    // result that arrives after the server result has set FINAL_GOT does not
                    // overwrite it.
                    if (!isFromServer && mPreGettingStatus != PreGetStatus.GETTING) {
                        return null;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    List<TaskDomain> taskList = getAllTaskListResult.taskList;
                    preGetTaskJsonString = formatPreGetTaskToJson(taskList, isFromServer);
                    CLog.i(TAG, "setPreGetTaskList", "任务数：" + CollectionUtils.size(taskList)
                            + ",data.length=" + StringUtils.length(preGetTaskJsonString)
                            + ",isFromServer=" + isFromServer + ",处理耗时=" + (System.currentTimeMillis() - currentTimeMillis));

                    // The waiting callback is notified for each accepted result, so one consumer
                    // may get a local success followed by a server success.
                    if (waitingCallback != null) {
                        waitingCallback.onSuccess(preGetTaskJsonString, isFromServer);
                    }

                    // The status changes only after the consumer is notified. The final status is
                    // FINAL_GOT for server data and LOCAL_GOT for local data.
                    mPreGettingStatus = isFromServer ? PreGetStatus.FINAL_GOT : PreGetStatus.LOCAL_GOT;
                    CLog.i(TAG, "预取TaskList处理完成。耗时：" + (System.currentTimeMillis() - preGetStartTime));
                    return null;
                });

            }
        });
    }




}
