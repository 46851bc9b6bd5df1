/*
 * Keeps a courier's task rows and task-record rows consistent during server syncs and local edits,
 * with each write running inside CommonLockerHelper.sync on LOCK_TASK_DO, the same lock
 * TaskRecordRepository uses. getInstance lazily builds one shared object wired to the
 * TaskRepository and TaskRecordRepository singletons. mergeTasks reconciles a server task list
 * with the local table, clearTaskRecordData removes records whose task is gone, and updateTask
 * writes one task and one record. Public methods report through an optional Callback, turning a
 * thrown exception into onFailure with ErrorCodeEnum.EXCEPTION and the exception message.
 */
package com.milavan.cs.auth.database.repository;

import androidx.room.Transaction;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.entity.TaskRecordDo;
import com.milavan.cs.base.Callback;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.listener.CompleteCallback;
import com.milavan.cs.task.enums.TaskRecordActionCodeEnum;
import com.milavan.cs.task.model.TaskDomain;
import com.milavan.cs.task.service.ParcelTaskService;
import com.milavan.cs.utils.lock.CommonLockerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

import org.apache.commons.collections4.CollectionUtils;

public class TaskAndLogRepository {
    private final static String TAG = "TaskAndLogRepository";

    /**
     * Volatile so a thread that reads a non-null reference outside the synchronized block also
     * sees both repository fields already set.
     */
    private static volatile TaskAndLogRepository INSTANCE;

    TaskRepository taskRepository;
    TaskRecordRepository taskRecordRepository;

    public static TaskAndLogRepository getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (TaskAndLogRepository.class) {
            if (INSTANCE != null) {
                return INSTANCE;
            }

            // Both repositories are assigned on a local object before it is published to INSTANCE,
            // so no caller can receive an instance whose repositories are still null.
            TaskAndLogRepository instance = new TaskAndLogRepository();
            instance.taskRepository = TaskRepository.getInstance();
            instance.taskRecordRepository = TaskRecordRepository.getInstance();
            INSTANCE = instance;
        }
        return INSTANCE;
    }

    @Transaction
    public void clearTaskRecordData(String courierId, Callback<Void> callback) {
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            try {
                // The courier's current task codes decide the prune: a null or empty list deletes
                // every record of the courier, otherwise only records whose task code is not in
                // the list are deleted.
                List<String> taskCodes = this.taskRepository.getTaskCodeList(courierId);
                if (CollectionUtils.isEmpty(taskCodes)) {
                    CLog.i(TAG, "没有任何任务数据，清理掉所有的任务记录");
                    // 删除所有的任务记录信息
                    this.taskRecordRepository.deleteByCourierId(courierId);
                } else {
                    // 删除没有任务信息的记录
                    this.taskRecordRepository.deleteByCourierIdAndNotInTaskCode(courierId,
                            taskCodes);
                }
                // Success is reported only after the delete has returned; a null callback means
                // the caller gets no result either way.
                if (callback != null) {
                    callback.onSuccess(null);
                }
            } catch (Exception e) {
                CLog.e(TAG, "clearTaskRecordData", "发生异常", e);
                if (callback != null) {
                    callback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage(), null);
                }
            }
            // sync takes a value-returning block, so the void work returns null.
            return null;
        });
    }

    /**
     * Input for mergeTasks; serverResponseTime is required, and a null value makes the merge end
     * without touching the database.
     */
    @SuperBuilder
    @NoArgsConstructor
    public static final class MergeTasksParam {
        /**
         * 服务器返回时间戳
         */
        public Long serverResponseTime;
        public String courierId;
        /**
         * taskDo
         */
        public List<TaskDomain> taskDomains;
    }

    /**
     * Exceptions thrown by innerMergeTasks reach onFailure here, while success travels through the
     * CompleteCallback, which innerMergeTasks also fires when serverResponseTime is null, so that
     * case reports success with nothing written.
     */
    public void mergeTasks(MergeTasksParam mergeTasksParam, Callback<Void> callback) {

        try {
            innerMergeTasks(mergeTasksParam,
                aVoid -> {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                });
        } catch (Exception e) {
            CLog.e(TAG, "mergeTasks", "发生异常", e);
            if (callback != null) {
                callback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage(), null);
            }
        }
    }

    public void updateTask(TaskDo td, TaskRecordDo trd
        , Callback<Void> callback) {
        try {
            updateTask(td, trd);
            if (callback != null) {
                callback.onSuccess(null);
            }
        } catch (Exception e) {
            CLog.e("", TAG, "mergeTasks发生异常", e);
            if (callback != null) {
                callback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage(), null);
            }
        }
    }

    /**
     * Either argument may be null and is then skipped, so a caller can update only the task or
     * only the record under one lock.
     */
    @Transaction
    private void updateTask(TaskDo td, TaskRecordDo trd) {
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            if (td != null) {
                taskRepository.updateTask(td);
            }

            if (trd != null) {
                taskRecordRepository.insertOrUpdate(trd);
            }
            return null;
        });
    }

    /**
     * 更新任务
     *
     * @param params 参数
     * @param callback 回调
     */
    @Transaction
    private void innerMergeTasks(MergeTasksParam params, CompleteCallback<Void> callback) {
        // The merge keeps locally pending tasks and replaces all other tasks of the courier with
        // the server list, adding a pickup-end record for any server task that lacks one.
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            Long serverResponseTimestamp = params.serverResponseTime;
            String courierId = params.courierId;
            List<TaskDomain> taskDomainList = params.taskDomains;
            CLog.i(TAG, "innerMergeTasks", "serverResponseTime=" + serverResponseTimestamp);

            // Ends before any query or write.
            if (serverResponseTimestamp == null) {
                CLog.e(TAG, "innerMergeTasks", "serverResponseTime is null，不允许");
                callback.onCompleted(null);
                return null;
            }

            if (CollectionUtils.isEmpty(taskDomainList)) {
                CLog.w(TAG, "innerMergeTasks", "taskDTOList为空");
            }
            //数据库中需要保留的所有taskCode
            List<TaskDomain> remainTaskDomain = taskDomainList == null ? new ArrayList<>(0)
                : taskDomainList;

            //需要添加或更新更新或添加到数据库中的数据
            List<TaskDo> needInsertOrUpdateTaskList = new LinkedList<>();
            List<TaskRecordDo> needInsertOrUpdateTaskRecordList = new LinkedList<>();

            //已经有领件结束记录的任务
            List<String> taskIdInGotByServerAndLocalList = taskRecordRepository.getTaskCodesByEmpIdAndActionCode(
                courierId, TaskRecordActionCodeEnum.TASK_GOT_END.name());

            //待同步或是同步失败
            List<String> needSyncTaskIdList = taskRepository.getNoSyncTaskCodeListAfterQueryServer(
                courierId, serverResponseTimestamp);

            // Local rows indexed by task code so the server copy can take over their client
            // feature; if codes repeat, the last row read wins.
            Map<String, TaskDo> taskDoFromDbMap = new HashMap<>(0);
            for (TaskDo dbTaskDo : taskRepository.getClientFeatureList(courierId)) {
                taskDoFromDbMap.put(dbTaskDo.getTaskCode(), dbTaskDo);
            }

            // For each server task, example: the server sends A and B, A already has a
            // TASK_GOT_END record and B is in needSyncTaskIdList; then a pickup record is created
            // for B only, A is queued with its local client feature copied over, and B's local row
            // is left as it is.
            for (TaskDomain taskDomain : remainTaskDomain) {
                TaskDo newTaskDTO = taskDomain.taskDo;
                String newTrackingNumber = newTaskDTO.getTrackingNumber();
                String newTaskCode = newTaskDTO.getTaskCode();
                //没有领件结束记录的任务，创建领件记录
                if (!taskIdInGotByServerAndLocalList.contains(newTaskCode)) {
                    CLog.i(TAG, "创建领件记录。taskCode=" + newTaskCode + ",trackingNumber=" +
                        newTrackingNumber + ",gotParcelTime=" + newTaskDTO.gotParcelTime);
                    TaskRecordDo taskRecordDO =
                        ParcelTaskService.getInstance().createDeliveryTaskGotOperationResult(
                            newTaskDTO);
                    needInsertOrUpdateTaskRecordList.add(taskRecordDO);
                }
                //正在上传中的任务不支持覆盖
                if (needSyncTaskIdList.contains(newTaskCode)) {
                    CLog.i(TAG,
                        "innerMergeTasks. 更新或上报进行中，不覆盖。taskCode=" + newTaskCode + ",trackingNumber=" + newTaskDTO.getTrackingNumber());
                } else {
                    CLog.i(TAG,
                        "innerMergeTasks. 新的数据。taskCode=" + newTaskCode + ",trackingNumber=" + newTrackingNumber + ",status=" + newTaskDTO.getStatus() + ",imageRemotePath=" + newTaskDTO.getPodRemotePath());
                    TaskDo dbTaskDTO = taskDoFromDbMap.get(newTaskCode);
                    if (dbTaskDTO != null) {
                        //避免丢失掉原来的拓展字段信息
                        newTaskDTO.setClientFeature(dbTaskDTO.getClientFeature());
                    }
                    needInsertOrUpdateTaskList.add(newTaskDTO);
                }
            }

            // Deleting runs before inserting so the server rows written below are not removed;
            // with no pending codes every task of the courier is deleted, otherwise every task not
            // in the pending list.
            if (CollectionUtils.isEmpty(needSyncTaskIdList)) {
                CLog.i(TAG, "innerMergeTasks. 所有任务均已同步完成，删除所有数据");
                //如果id为空，删除所有数据
                this.taskRepository.deleteByCourierId(courierId);
            } else {
                CLog.i(TAG, "innerMergeTasks. 删除所无需同步或已经同步完成的数据");
                // 删除不在taskCode中的记录
                this.taskRepository.deleteByCourierIdAndNotInTaskCodes(courierId,
                    needSyncTaskIdList);
            }
            // Rows are only written when there is something to write, so an empty server list
            // leaves just the pending tasks.
            if (CollectionUtils.isNotEmpty(needInsertOrUpdateTaskList)) {
                //数据库中没有，需要添加到数据库中
                this.taskRepository.insertTask(
                    needInsertOrUpdateTaskList.toArray(new TaskDo[]{}));
            }
            if (CollectionUtils.isNotEmpty(needInsertOrUpdateTaskRecordList)) {
                //数据库中没有，需要添加到数据库中
                this.taskRecordRepository.insertOrUpdate(
                    needInsertOrUpdateTaskRecordList.toArray(new TaskRecordDo[]{}));
            }
            // Reached only after all deletes and inserts have returned.
            if (callback != null) {
                callback.onCompleted(null);
            }
            return null;
        });
    }

}
