/*
 * Provides the offline task service by passing its work to the OfflineTaskManager singleton.
 * Adding a task turns the arguments into a Task record. Queries and bulk deletes take a task
 * type's list and can filter it by comparing string fields of each task's JSON data against
 * expected key/value pairs. The drafts and debug screens are opened with the context saved by
 * init, so init must run before those calls.
 */
package com.milavan.ap.feature.impl.offline;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.impl.offline.activity.DraftsActivity;
import com.milavan.ap.feature.impl.offline.activity.OfflineDebugActivity;
import com.milavan.ap.feature.impl.offline.db.Task;
import com.milavan.ap.feature.impl.offline.task.ITask;
import com.milavan.ap.feature.intf.offline.IAddTaskCallback;
import com.milavan.ap.feature.intf.offline.IOffline;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/ap_feature_offline/offline")
public class Offline implements IOffline {

    private Context context;

    /**
     * Every expected key must map to an equal string in data, and the first mismatch stops the
     * scan. A missing key reads as null, so it never equals a non-null expected value; an empty
     * map matches everything. For example, expecting {"type":"a"} against data {"type":"b"}
     * returns false.
     */
    private boolean isMatch(JSONObject data, Map<String, String> expectData){
        boolean isMatch = true;
        for (Map.Entry<String, String> entry : expectData.entrySet()) {
            String actualValue = data.getString(entry.getKey());
            if (!entry.getValue().equals(actualValue)){
                isMatch = false;
                break;
            }
        }
        return isMatch;
    }

    @Override
    public void addTask(String taskType, String url, String[] parentIds, boolean success, String data, IAddTaskCallback callback) {
        Task task = new Task();
        task.taskType = taskType;
        // The URL serves as the task's primary key.
        task.primaryKey = url;
        // Parent ids are kept as a JSON array string, so ["1","2"] is stored as the text
        // ["1","2"]. A null array stays null.
        task.parentIds = parentIds != null ? JSON.toJSONString(parentIds): null;
        task.successReserved = success;
        task.data = data;
        OfflineTaskManager.getInstance().addTask(task, callback);
    }

    @Override
    public void delSuccessTasks(String taskType, Map<String, String> expectData){
        List<Long> taskIdList = new ArrayList<>();

        List<ITask> iTaskList = OfflineTaskManager.getInstance().getTask(taskType);

        if (iTaskList != null && !iTaskList.isEmpty()){
            for (ITask iTask : iTaskList) {
                // Only successful tasks can be deleted here; all others are skipped.
                if (!iTask.taskModel.isSuccess()){
                    continue;
                }
                // A null or empty expectData selects every successful task of this type.
                if (expectData != null && !expectData.isEmpty()){
                    if (this.isMatch(JSON.parseObject(iTask.taskModel.data), expectData)){
                        taskIdList.add(iTask.taskModel.taskId);
                    }
                } else {
                    taskIdList.add(iTask.taskModel.taskId);
                }
            }
        }
        long[] taskIds = taskIdList.stream().mapToLong(Long::longValue).toArray();

        // Returns early when nothing matched, so delTask is never called with an empty array.
        if (taskIds == null || taskIds.length == 0){
            return;
        }
        OfflineTaskManager.getInstance().delTask(taskIds);
    }

    @Override
    public void delTasks(long[] taskIds) {
        OfflineTaskManager.getInstance().delTask(taskIds);
    }

    @Override
    public List<JSONObject> getTasks(String taskType, Map<String, String> expectData) {
        List<JSONObject> jsonList = new ArrayList<>();
        List<ITask> iTaskList = OfflineTaskManager.getInstance().getTask(taskType);

        if (iTaskList != null && !iTaskList.isEmpty()){
            for (ITask iTask : iTaskList) {
                // Uses the same filter as delSuccessTasks but keeps tasks whatever their success
                // state.
                if (expectData != null && !expectData.isEmpty()){
                    if (this.isMatch(JSON.parseObject(iTask.taskModel.data), expectData)){
                        jsonList.add(iTask.toJSONObject());
                    }
                } else {
                    jsonList.add(iTask.toJSONObject());
                }
            }
        }
        return jsonList;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void offlineTaskList(String title, String pageKey) {
        Intent intent = new Intent(context, DraftsActivity.class);
        intent.putExtra("PARAM_TITLE", title);
        intent.putExtra("PARAM_TYPE", pageKey);
        // NEW_TASK is needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void resetTasks(long[] longs) {
        OfflineTaskManager.getInstance().resetTasks(longs);
    }

    @Override
    public void syncNow(boolean userClick) {
        // userClick is passed on so the manager can tell a user-started sync from an automatic
        // one.
        OfflineTaskManager.getInstance().pollingImmediately(userClick);
    }


    @Override
    public int getUnfinishedTasksCount() {
        return OfflineTaskManager.getInstance().getUnfinishedTasksCount();
    }

    @Override
    public void toDebug() {
        Intent intent = new Intent(context, OfflineDebugActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
