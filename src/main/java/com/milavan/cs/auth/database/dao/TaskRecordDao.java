/*
 * Room DAO for task_record, which holds many records per task and courier, ordered by a numeric
 * sort column. upload_image and report_status flag whether a record's image and data have been
 * reported, and the update methods set them one record at a time by id. The max-sort queries
 * return the newest record of each task by joining each task_code's MAX(sort) back onto the rows.
 * A tie on the highest sort returns every tied row, and rows with a null sort never match.
 */
package com.milavan.cs.auth.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.milavan.cs.auth.database.entity.TaskRecordDo;

import java.util.List;

@Dao
public abstract class TaskRecordDao {
    private static final String TAG = "TaskRecordDao";

    @Update
    public abstract void update(TaskRecordDo... taskRecordDoArr);

    /**
     * REPLACE makes the insert overwrite a stored record on key conflict, so it serves as both
     * insert and update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertOrUpdate(TaskRecordDo... taskRecordDoArr);

    @Query("SELECT DISTINCT task_code FROM task_record WHERE courier_emp_id=:empId AND action_code=:actionCode")
    public abstract List<String> getTaskCodesByEmpIdAndActionCode(String empId, String actionCode);

    /**
     * The task code comes first and the courier id second, the reverse of most methods here.
     */
    @Query("SELECT * FROM task_record WHERE task_code=:taskCode AND courier_emp_id=:empId")
    public abstract List<TaskRecordDo> getByEmpIdAndTaskCode(String taskCode, String empId);

    /**
     * MAX yields one row whose value is null when no record matches, which Room returns as a null
     * Long.
     */
    @Query("SELECT MAX(sort) as sort FROM task_record WHERE task_code=:taskCode AND courier_emp_id=:empId AND sort IS NOT NULL LIMIT 1")
    public abstract Long getLatestSortByEmpIdAndTaskCode(String taskCode, String empId);

    @Query("DELETE FROM task_record WHERE courier_emp_id=:empId")
    public abstract void deleteByCourierId(String empId);

    /**
     * An empty taskCodes list deletes every record of the courier.
     */
    @Query("DELETE FROM task_record WHERE courier_emp_id=:empId AND task_code NOT IN (:taskCodes)")
    public abstract void deleteByCourierIdAndNotInTaskCode(String empId, List<String> taskCodes);

    /**
     * Returns records still missing either upload, limited to those created at or after
     * latestTime.
     */
    @Query("SELECT * FROM task_record WHERE courier_emp_id=:empId AND (upload_image=0 OR report_status=0) AND create_time>=:latestTime")
    public abstract List<TaskRecordDo> getNoSyncList(String empId, long latestTime);

    /**
     * Same unsynced test as getNoSyncList, but limited to the given task codes instead of a
     * creation time.
     */
    @Query("SELECT * FROM task_record WHERE courier_emp_id=:empId AND task_code IN (:taskCodes)  AND (upload_image=0 OR report_status=0)")
    public abstract List<TaskRecordDo> getNonSyncList(String empId, List<String> taskCodes);

    @RawQuery
    public abstract List<TaskRecordDo> dynamicQuery(SupportSQLiteQuery query);

    @Query("UPDATE task_record SET report_status=:reportStatus WHERE id=:id")
    public abstract void updateDataReportStatus(long id, Boolean reportStatus);

    /**
     * The upload flag and the remote path are written in one statement, so they never end up set
     * apart.
     */
    @Query("UPDATE task_record SET upload_image=:uploadImage, image_remote_path=:imageRemotePath WHERE id=:id")
    public abstract void updateImageReportStatus(long id, Boolean uploadImage, String imageRemotePath);

    /**
     * 每个task_code取sort最大的记录
     */
    @Query("SELECT tr.* FROM (SELECT * FROM task_record WHERE courier_emp_id=:empId) tr JOIN (     SELECT task_code, MAX(sort) AS max_sort     FROM task_record     WHERE courier_emp_id=:empId     GROUP BY task_code ) AS subq ON tr.task_code = subq.task_code AND tr.sort = subq.max_sort ")
    public abstract List<TaskRecordDo> getRecordsWithMaxSortPerTaskCode(String empId);

    /**
     * 每个task_code取sort最大的记录, 只统计modify_time晚于limitedModifyTime的记录
     */
    @Query("SELECT tr.* FROM (SELECT * FROM task_record WHERE courier_emp_id=:empId) tr JOIN (     SELECT task_code, MAX(sort) AS max_sort     FROM task_record     WHERE courier_emp_id=:empId     AND modify_time > :limitedModifyTime     GROUP BY task_code ) AS subq ON tr.task_code = subq.task_code AND tr.sort = subq.max_sort ")
    public abstract List<TaskRecordDo> getRecordsWithMaxSortPerTaskCode(String empId, Long limitedModifyTime);

}
