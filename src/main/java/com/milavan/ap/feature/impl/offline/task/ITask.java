/*
 * Base for runnable offline tasks that wrap a stored Task record (taskModel), a lifecycle state
 * and a result callback. When run, a task either reports an invalid-type failure through the
 * callback, or marks itself running, notifies OfflineTaskManager by broadcast and data-set
 * refresh, then hands the callback to the subclass's doTask. Identity, type, primary key, error
 * text and the JSON view all come from taskModel, with empty or null results when it is absent.
 * Subclasses implement doTask and may override difficulty, labels and the deletion policy.
 */
package com.milavan.ap.feature.impl.offline.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.impl.offline.OfflineTaskManager;
import com.milavan.ap.feature.impl.offline.db.Task;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.offline.constants.ErrorConstants;

import java.util.HashMap;
import java.util.Map;

public abstract class ITask<T> implements Runnable{
    /**
     * Lifecycle values for state; inExecution treats QUEUING and RUNNING as in progress, and
     * within this class only run() assigns a value, RUNNING.
     */
    public static final int STATE_NON_EXECUTION = 0;
    public static final int STATE_QUEUING = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_SUCCEED = 3;
    public static final int STATE_FAILURE = 4;
    public static final int STATE_CANCEL =5;
    /**
     * Values for getDifficulty, which returns SIMPLE unless a subclass overrides it.
     */
    public static final int DIFFICULTY_SIMPLE = 1;
    public static final int DIFFICULTY_HEAVY = 2;

    public Task taskModel;
    public int state = STATE_NON_EXECUTION;
    public ICallback<T> callback;

    public abstract void doTask(ICallback<T> callback);

    /**
     * A task can run only when it has a record that isSuccess does not report as succeeded.
     */
    public boolean canRun(){
        return taskModel != null && !taskModel.isSuccess();
    }

    //任务成功之后是否删除
    public boolean deletWhenSuccess() {
        // Deletion after success is the default; a record whose successReserved is set keeps it.
        // Example: successReserved true gives false, while null or no record gives true.
        if (taskModel != null && taskModel.successReserved != null) {
            return !taskModel.successReserved;
        }
        return true;
    }

    //任务失败之后是否删除
    public boolean deletWhenError() {
        return false;
    }

    public String getType(){
        return taskModel!=null?taskModel.taskType:"";
    }

    public String getPrimaryKey(){
        // Prefers a non-empty primaryKey, falls back to taskId as text, and gives an empty string
        // with no record. Example: primaryKey empty and taskId 42 yields "42".
        return taskModel!=null?(!TextUtils.isEmpty(taskModel.primaryKey)?taskModel.primaryKey:String.valueOf(taskModel.taskId)):"";
    }

    public boolean inExecution(){
        return state == STATE_QUEUING || state == STATE_RUNNING;
    }

    public int getDifficulty(){
        return DIFFICULTY_SIMPLE;
    }

    public String getDes(){
        return this.getClass().getSimpleName();
    }

    public String getLabel(){
        return this.getClass().getSimpleName();
    }

    /**
     * Returns a map holding only taskId as a string, empty when there is no record.
     */
    public Object onCreate() {
        Map map = new HashMap();
        map.put("taskId", taskModel != null ?String.valueOf(taskModel.taskId):"");
        return map;
    }

    public String getErrorMsg() {
        // Puts errorCode first followed by CRLF, then errorMsg; either part is left out when
        // empty, and no record gives an empty string.
        StringBuffer msg = new StringBuffer();
        if (taskModel != null) {
            if (!TextUtils.isEmpty(taskModel.errorCode)) {
                msg.append(taskModel.errorCode + "\r\n");
            }
            if (!TextUtils.isEmpty(taskModel.errorMsg)) {
                msg.append(taskModel.errorMsg);
            }
        }
        return msg.toString();
    }

    @Override
    public void run() {
        // An invalid task reports TASK_TYPE_INVALID_ERROR through the callback without changing
        // state or calling doTask.
        if (invalid) { //无效
            if (callback != null) {
                callback.onFailure(ErrorConstants.Error.TASK_TYPE_INVALID_ERROR.errorCode,
                        ErrorConstants.Error.TASK_TYPE_INVALID_ERROR.errorMsg, null);
            }
        } else {
            // State is set before the broadcast and refresh so listeners see RUNNING; doTask then
            // runs on the calling thread.
            state = STATE_RUNNING;
            OfflineTaskManager.getInstance().sendTaskStateChangeBroadcast(this);
            OfflineTaskManager.getInstance().notifyDataSetChanged();
            doTask(callback);
        }
    }

    /**
     * Hash and equality depend on taskModel alone, with equals also requiring the same concrete
     * class, so two wrappers of equal records are the same task; no record hashes to 0 and equals
     * only another recordless task of that class.
     */
    @Override
    public int hashCode() {
        int hashCode = 0;
        if (taskModel != null) {
            hashCode = taskModel.hashCode();
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ITask task = (ITask)obj;
        if(taskModel != null) {
            return task != null && taskModel.equals(task.taskModel);
        } else {
            return task != null && task.taskModel == null;
        }
    }

    public JSONObject toJSONObject() {
        // Null when there is no record. The data field is parsed from the record's JSON string; if
        // that or any put throws, the exception is swallowed and the object comes back with the
        // fields set before it, so malformed data leaves out only data.
        JSONObject result = null;
        try {
            if (taskModel == null) {
                return result;
            }
            result = new JSONObject();
            result.put("state",state);
            result.put("result",taskModel.result);
            result.put("taskType",taskModel.taskType);
            result.put("taskId",String.valueOf(taskModel.taskId));
            result.put("errorCode",taskModel.errorCode);
            result.put("errorMsg",taskModel.errorMsg);
            result.put("canRun",canRun());
            result.put("data", JSON.parseObject(taskModel.data));
        } catch (Exception e) {

        }
        return result;
    }

    //是否失效
    private boolean invalid;

    public boolean isInvalid() {
        return invalid;
    }

    /**
     * Checked at the start of run() to choose the failure path.
     */
    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

}
