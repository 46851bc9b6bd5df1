/*
 * Room DAO for the task table, where nearly every query is limited to one courier through
 * courier_emp_id. is_status_syn and is_pod_syn flag whether a task's status and pod have been
 * reported. The sync update methods only change a row whose version is null or equal to the passed
 * version. IN and NOT IN parameters take lists that Room expands into placeholders; an empty list
 * makes IN match nothing and NOT IN match every row of the courier. dynamicQuery runs SQL built by
 * the caller.
 */
package com.milavan.cs.auth.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.milavan.cs.auth.database.entity.TaskDo;

import java.util.List;

@Dao
public abstract class TaskDao {
    private static final String TAG = "TaskDao";

    /**
     * On a key conflict, the stored task is replaced by the incoming one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertTask(TaskDo... taskDoArr);

    /**
     * Rows are matched by primary key; tasks with no stored row are ignored.
     */
    @Update
    public abstract void updateTask(TaskDo... taskDoArr);

    @Query("SELECT * FROM task")
    public abstract List<TaskDo> getAll();

    @Query("SELECT * FROM task WHERE courier_emp_id=:courierId")
    public abstract List<TaskDo> getByCourierId(String courierId);

    @Query("DELETE FROM task WHERE courier_emp_id=:courierId")
    public abstract void deleteByCourierId(String courierId);

    @Query("SELECT * FROM task WHERE courier_emp_id=:courierId AND task_code=:taskCode")
    public abstract TaskDo getByCourierIdAndTaskCode(String courierId, String taskCode);

    /**
     * DISTINCT returns each task code once even if several rows share it.
     */
    @Query("SELECT DISTINCT task_code FROM task WHERE courier_emp_id=:empId")
    public abstract List<String> getTaskCodeList(String empId);

    @Query("SELECT * FROM task WHERE courier_emp_id=:courierId AND status IN (:statusList)")
    public abstract List<TaskDo> getByCourierIdAndStatus(String courierId, List<String> statusList);

    @Query("SELECT * FROM task WHERE courier_emp_id=:courierId AND status IN (:statusList) AND order_type=:orderType")
    public abstract List<TaskDo> getByCourierIdAndStatusAndOrderType(String courierId, List<String> statusList, String orderType);

    @Query("SELECT * FROM task WHERE courier_emp_id=:courierId AND task_code IN (:taskCodes)")
    public abstract List<TaskDo> getByCourierIdAndTaskCodes(String courierId, List<String> taskCodes);

    @Query("SELECT * FROM task WHERE courier_emp_id=:courierId AND tracking_number=:trackingNumber")
    public abstract List<TaskDo> getByTrackingNumber(String courierId, String trackingNumber);

    /**
     * Applying LOWER to both sides makes the match case-insensitive; SQLite's built-in LOWER folds
     * only ASCII letters.
     */
    @Query("SELECT * FROM task WHERE courier_emp_id=:courierId AND LOWER(tracking_number)=LOWER(:trackingNumber)")
    public abstract List<TaskDo> getByTrackingNumberIgnoreCase(String courierId, String trackingNumber);

    /**
     * Passing an empty taskCodes list deletes every task of the courier.
     */
    @Query("DELETE FROM task WHERE courier_emp_id=:courierId AND task_code NOT IN (:taskCodes)")
    public abstract void deleteByCourierIdAndNotInTaskCodes(String courierId, List<String> taskCodes);

    /**
     * Sets the status of the single task that matches both courier and task code.
     */
    @Query("UPDATE task SET status=:status WHERE courier_emp_id=:courierId AND task_code=:taskCode")
    public abstract void updateStatusByCourierIdAndNotInTaskCodes(String courierId, String taskCode, String status);

    /**
     * A code is returned if either sync flag is 0, or if both are 1 but the last status report is
     * within 10 * 1000 of serverResponseTime or later. Example: report time 1000000 with server
     * time 1005000 gives 1010000 > 1005000, so it is returned; with server time 1012000 it is not.
     */
    @Query("SELECT DISTINCT task_code FROM task WHERE courier_emp_id=:empId AND (  (is_status_syn=0 OR is_pod_syn=0) OR   (is_status_syn=1 AND is_pod_syn=1     AND (last_report_status_time IS NOT NULL AND (last_report_status_time + 10 * 1000) > :serverResponseTime)  ))")
    public abstract List<String> getNoSyncTaskCodeListAfterQueryServer(String empId, long serverResponseTime);

    @Query("SELECT * FROM task WHERE courier_emp_id=:empId AND (is_status_syn=0 OR is_pod_syn=0)")
    public abstract List<TaskDo> getNoSyncTaskList(String empId);

    /**
     * The version guard leaves a row unchanged when its version is non-null and differs, e.g. row
     * "3" with argument "2".
     */
    @Query("UPDATE task SET pod_remote_path=:podRemotePath WHERE courier_emp_id=:courierId AND task_code=:taskCode AND (version IS NULL OR version=:version)")
    public abstract void updatePodRemotePath(String courierId, String taskCode, String podRemotePath, String version);

    @Query("UPDATE task SET is_pod_syn=:isPodSyn WHERE courier_emp_id=:courierId AND task_code=:taskCode AND (version IS NULL OR version=:version)")
    public abstract void updatePodSyn(String courierId, String taskCode, Boolean isPodSyn, String version);

    /**
     * Marks the status-sync flag and the report time together, so
     * getNoSyncTaskCodeListAfterQueryServer can compare that time with the server time.
     */
    @Query("UPDATE task SET is_status_syn=:isStatusSyn , last_report_status_time=:lastReportStatusTime WHERE courier_emp_id=:courierId AND task_code=:taskCode AND (version IS NULL OR version=:version)")
    public abstract void updateStatusSyn(String courierId, String taskCode, Boolean isStatusSyn, Long lastReportStatusTime, String version);

    /**
     * The caller's SQL must return columns that map onto TaskDo fields.
     */
    @RawQuery
    public abstract List<TaskDo> dynamicQuery(SupportSQLiteQuery query);

    /**
     * Only task_code and client_feature are selected, so the other fields of each returned TaskDo
     * keep their default values.
     */
    @Query("SELECT task_code,client_feature FROM task WHERE courier_emp_id=:courierId AND client_feature IS NOT NULL AND client_feature!=''")
    public abstract List<TaskDo> getClientFeatureList(String courierId);

    @Query("UPDATE task SET client_feature=:clientFeature WHERE courier_emp_id=:courierId AND task_code=:taskCode")
    public abstract void updateClientFeature(String courierId, String taskCode, String clientFeature);

    @Query("UPDATE task SET feature_for_report=:featureForReport WHERE courier_emp_id=:courierId AND task_code=:taskCode")
    public abstract void updateFeatureForReport(String courierId, String taskCode, String featureForReport);
}
