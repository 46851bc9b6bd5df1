/*
 * Bridges web page actions to the offline task service: adding and querying tasks, triggering a
 * sync, counting unfinished tasks, and removing or retrying tasks by id. changeUser goes to
 * OfflineInitializer instead. The other actions call the injected iOffline, so the ARouter
 * injector must set it first. addTask answers later from its callback, and the other actions
 * answer before they return. removeTask and retryTask share getTaskIdsFromParam to collect ids.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.jsbridge.bridge.bean.OfflineParams;
import com.milavan.ap.core.jsbridge.bridge.bean.QueryOfflineParams;
import com.milavan.ap.core.jsbridge.bridge.bean.RemoveOfflineParams;
import com.milavan.ap.core.offline.OfflineInitializer;
import com.milavan.ap.feature.intf.offline.IAddTaskCallback;
import com.milavan.ap.feature.intf.offline.IOffline;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WV离线功能通道
 */
public class WvCnOffline extends BaseWVApiPlugin {

    public static final String MODULE = "CnOffline";
    private static final String TAG = "WvCnOffline";

    private static final String ACTION_ADD_TASK = "addTask";
    private static final String ACTION_SYNC_NOW = "syncNow";
    private static final String ACTION_GET_UNFINISHED_TASK_COUNT = "getUnfinishedTasksCount";
    private static final String ACTION_QUERY_TASKS = "queryTasks";
    private static final String ACTION_REMOVE_SUCCESSFUL_TASKS = "removeSuccessfulTasks";
    private static final String ACTION_REMOVE_TASK = "removeTask";
    private static final String ACTION_RETRY_TASK = "retryTask";
    private static final String ACTION_CHANGE_USER = "changeUser";

    @Autowired(name = "/ap_feature_offline/offline")
    public IOffline iOffline;

    @WindVaneAction(nameList = ACTION_CHANGE_USER, callbackRequired = false)
    public void changeUser(final WvActionParam wvActionParam) {
        try {
            // Any failure here is answered as EXCEPTION with the exception message, including
            // unparseable params or a failure inside changeUser.
            JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
            String userId = jsonObject.getString("userId");
            OfflineInitializer.getInstance().changeUser(userId);
            this.handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            this.handlerFailedResult(wvActionParam, "EXCEPTION", e.getMessage(), null);
        }
    }


    @WindVaneAction(nameList = ACTION_ADD_TASK, callbackRequired = true)
    public void addTask(final WvActionParam wvActionParam) {
        OfflineParams offlineParams = JSON.parseObject(wvActionParam.params, OfflineParams.class);
        // taskType is required; without it nothing is queued and the page gets PARAMS_EMPTY.
        if (offlineParams == null || TextUtils.isEmpty(offlineParams.taskType)) {
            this.handlerFailedResult(wvActionParam, "PARAMS_EMPTY", "Params is empty", null);
            return;
        }

        // The task content is stored as a JSON string, so data of any shape is accepted; null data
        // serializes to "null".
        String contentJsonString = JSON.toJSONString(offlineParams.data);
        iOffline.addTask(offlineParams.taskType, offlineParams.primaryKey, offlineParams.parentIds, offlineParams.successReserved,
                contentJsonString, new IAddTaskCallback() {
                    // Only onAddSuccess and onAddFailure answer the page, and onComplete sends
                    // nothing. The service's context object is the success payload or the error
                    // data.
                    @Override
                    public void onComplete(boolean success, String errorCode, String errorMessage, Object context) {
                    }

                    @Override
                    public void onAddSuccess(Object context) {
                        WvCnOffline.this.handlerSuccessResult(wvActionParam, context);
                    }

                    @Override
                    public void onAddFailure(String errorCode, String errorMessage, Object context) {
                        WvCnOffline.this.handlerFailedResult(wvActionParam, errorCode, errorMessage, context);
                    }
                });
    }

    @WindVaneAction(nameList = ACTION_SYNC_NOW, isCheckParamEmpty = false)
    public void syncNow(final WvActionParam wvActionParam) {
        // reset stays false when params are empty or null, or lack a reset field, because
        // getBooleanValue gives false for a missing key.
        boolean reset = false;
        if (!TextUtils.isEmpty(wvActionParam.params)) {
            JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
            if (jsonObject != null) {
                reset = jsonObject.getBooleanValue("reset");
            }
        }
        iOffline.syncNow(reset);
        // Success is reported right after syncNow is called, without waiting for the sync to
        // finish.
        this.handlerSuccessResult(wvActionParam, null);
    }

    @WindVaneAction(nameList = ACTION_GET_UNFINISHED_TASK_COUNT, isCheckParamEmpty = false)
    public void getUnfinishedTasksCount(WvActionParam wvActionParam) {
        int unfinishedTasksCount = iOffline.getUnfinishedTasksCount();
        JSONObject jsonObject = new JSONObject();
        // The page receives {"count": n}.
        jsonObject.put("count", unfinishedTasksCount);
        this.handlerSuccessResult(wvActionParam, jsonObject);
    }


    /**
     * Collects ids from taskId first and then from the taskIds array. For
     * {"taskId":5,"taskIds":[7,0,5]} it returns [5,7,5]: zeros are dropped and duplicates are
     * kept. It returns null when no non-zero id is found or the params fail to parse.
     */
    private long[] getTaskIdsFromParam(final WvActionParam wvActionParam) {
        try {
            List<Long> taskIds = new ArrayList<>();
            JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
            // getLongValue gives 0 for a missing key, so an id of 0 is treated as absent.
            long taskId = jsonObject.getLongValue("taskId");
            if (taskId != 0L) {
                taskIds.add(taskId);
            }
            JSONArray jsonArray = jsonObject.getJSONArray("taskIds");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    long tId = jsonArray.getLongValue(i);
                    if (tId != 0L) {
                        taskIds.add(tId);
                    }
                }
            }

            if (!taskIds.isEmpty()) {
                return taskIds.stream().mapToLong(Long::longValue).toArray();
            }
        } catch (Exception ignore) {
        }

        return null;
    }

    @WindVaneAction(nameList = ACTION_QUERY_TASKS, callbackRequired = true)
    public void queryTasks(final WvActionParam wvActionParam) {

        try {
            QueryOfflineParams queryParams = JSON.parseObject(wvActionParam.params, QueryOfflineParams.class);
            // Without params the query runs with an empty taskType and an empty filter map instead
            // of failing.
            String taskType = queryParams != null ? queryParams.taskType : "";
            Map<String, String> params = queryParams != null ? queryParams.data : new HashMap<>();

            List<JSONObject> tasks = iOffline.getTasks(taskType, params);

            JSONObject jsonObject = new JSONObject();
            // Tasks are returned under "tasks" as the service's JSON objects.
            jsonObject.put("tasks", tasks);

            this.handlerSuccessResult(wvActionParam, jsonObject);
        } catch (Exception e) {

            // Any exception from parsing or from getTasks is answered with this code and its
            // message.
            String errorCode = "QUERY_EXCEPTION";
            String errorMsg = e.getMessage();

            this.handlerFailedResult(wvActionParam, errorCode, errorMsg, null);
        }
    }


    @WindVaneAction(nameList = ACTION_REMOVE_SUCCESSFUL_TASKS, callbackRequired = true)
    public void removeSuccessfulTasks(final WvActionParam wvActionParam) {

        RemoveOfflineParams removeParams = JSON.parseObject(wvActionParam.params, RemoveOfflineParams.class);
        // taskType is required here too, but the failure goes through handlerParamIsEmptyFail
        // rather than a PARAMS_EMPTY code built in this class.
        if (removeParams == null || TextUtils.isEmpty(removeParams.taskType)) {
            handlerParamIsEmptyFail(wvActionParam, "taskType is empty");
            return;
        }

        iOffline.delSuccessTasks(removeParams.taskType, removeParams.data);
        this.handlerSuccessResult(wvActionParam, null);

    }


    @WindVaneAction(nameList = ACTION_REMOVE_TASK, callbackRequired = true)
    public void removeTask(final WvActionParam wvActionParam) {
        // Null means no usable id was found, so the service is not called.
        long[] taskIds = getTaskIdsFromParam(wvActionParam);
        if (taskIds == null || taskIds.length == 0) {
            handlerFailedResult(wvActionParam, "PARAMS_EMPTY", "taskId is empty", null);
            return;
        }

        try {
            // Delete failures are answered as DEL_EXCEPTION; retryTask mirrors this with
            // resetTasks and RESET_EXCEPTION.
            iOffline.delTasks(taskIds);
            this.handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            String errorCode = "DEL_EXCEPTION";
            String errorMsg = e.getMessage();
            handlerFailedResult(wvActionParam, errorCode, errorMsg, null);
        }
    }


    /**
     * Empty params still end in PARAMS_EMPTY, because getTaskIdsFromParam returns null for them.
     */
    @WindVaneAction(nameList = ACTION_RETRY_TASK, isCheckParamEmpty = false)
    public void retryTask(final WvActionParam wvActionParam) {
        long[] taskIds = getTaskIdsFromParam(wvActionParam);
        if (taskIds == null || taskIds.length == 0) {
            handlerFailedResult(wvActionParam, "PARAMS_EMPTY", "taskId is empty", null);
            return;
        }

        try {
            iOffline.resetTasks(taskIds);
            this.handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            String errorCode = "RESET_EXCEPTION";
            String errorMsg = e.getMessage();
            handlerFailedResult(wvActionParam, errorCode, errorMsg, null);
        }
    }


    @Override
    public String getLogTag() {
        return TAG;
    }
}
