/*
 * Wraps TaskRecordDao for reading and writing task-record rows, running the DAO calls inside
 * CommonLockerHelper.sync on LOCK_TASK_DO, the lock TaskAndLogRepository also holds during merges
 * and pruning. dynamicQuery is the one method that calls the DAO without taking the lock.
 * getInstance lazily creates a single shared instance whose DAO is fetched once from LdsDatabase.
 */
package com.milavan.cs.auth.database.repository;

import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.milavan.cs.auth.database.dao.TaskRecordDao;
import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.auth.database.entity.TaskRecordDo;
import com.milavan.cs.utils.lock.CommonLockerHelper;

import java.util.List;

/**
 * TaskRecordDo DAO管理实现类
 */
public class TaskRecordRepository {

    private final static String TAG = "TaskRecordRepository";

    private static volatile TaskRecordRepository INSTANCE;
    private TaskRecordDao taskRecordDao;

    /**
     * Double-checked creation: the outer check skips the lock once INSTANCE is set, and the inner
     * check stops a second thread that waited on the lock from building another instance.
     */
    public static TaskRecordRepository getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }

        synchronized (TaskRecordRepository.class) {
            if (INSTANCE != null) {
                return INSTANCE;
            }

            TaskRecordRepository instance = new TaskRecordRepository();
            // The DAO is set before INSTANCE is published, so callers never see a repository with
            // a null DAO.
            instance.taskRecordDao = LdsDatabase.getDatabase().getTaskRecordDao();
            INSTANCE = instance;
        }

        return INSTANCE;
    }

    public void deleteByCourierId(String empId) {
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            this.taskRecordDao.deleteByCourierId(empId);
            return null;
        });
    }

    public void deleteByCourierIdAndNotInTaskCode(String courierId,
                                                  List<String> taskCodes) {
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            this.taskRecordDao
                .deleteByCourierIdAndNotInTaskCode(courierId, taskCodes);
            return null;
        });
    }

    /**
     * Runs the caller-built query directly, without LOCK_TASK_DO, so it is not serialized with the
     * locked writes below.
     */
    public List<TaskRecordDo> dynamicQuery(SupportSQLiteQuery query) {
        return this.taskRecordDao.dynamicQuery(query);
    }

    public List<TaskRecordDo> getByEmpIdAndTaskCode(String empId, String taskCode) {
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO,
            () -> this.taskRecordDao.getByEmpIdAndTaskCode(empId, taskCode));
    }

    public Long getLatestSortByEmpIdAndTaskCode(String empId, String taskCode) {
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO,
            () -> this.taskRecordDao.getLatestSortByEmpIdAndTaskCode(empId, taskCode));
    }

    /**
     * A null serverTime is passed to the DAO as 0L.
     */
    public List<TaskRecordDo> getNoSyncList(String courierId, Long serverTime) {
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO,
            () -> this.taskRecordDao
                .getNoSyncList(courierId, serverTime == null ? 0L : serverTime.longValue()));
    }

    public List<TaskRecordDo> getNonSyncList(String courierId, List<String> taskCodes) {
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO,
            () -> this.taskRecordDao.getNonSyncList(courierId, taskCodes));
    }

    public List<TaskRecordDo> getRecordsWithMaxSortPerTaskCode(String courierId) {
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO,
            () -> this.taskRecordDao.getRecordsWithMaxSortPerTaskCode(courierId));
    }

    /**
     * Same query as the one-argument overload but bounded by serverTime, which is boxed for the
     * DAO call.
     */
    public List<TaskRecordDo> getRecordsWithMaxSortPerTaskCode(String courierId, long serverTime) {
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO,
            () -> this.taskRecordDao.getRecordsWithMaxSortPerTaskCode(courierId, Long.valueOf(serverTime)));
    }

    /**
     * TaskAndLogRepository calls this with the TASK_GOT_END action name to find tasks that already
     * have a pickup-end record.
     */
    public List<String> getTaskCodesByEmpIdAndActionCode(String courierId, String code) {
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO,
            () -> this.taskRecordDao.getTaskCodesByEmpIdAndActionCode(courierId, code));
    }

    /**
     * Varargs: the merge passes a whole array of new records, while
     * TaskAndLogRepository.updateTask passes a single record.
     */
    public void insertOrUpdate(TaskRecordDo... taskRecordDOList) {
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            this.taskRecordDao.insertOrUpdate(taskRecordDOList);
            return null;
        });
    }

    @Transaction
    public void update(TaskRecordDo... taskRecordDOList) {
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            this.taskRecordDao.update(taskRecordDOList);
            return null;
        });
    }

    /**
     * Changes only the data-reported flag of the record with this id.
     */
    public void updateDataReportStatus(long id, Boolean dataReported) {
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            this.taskRecordDao.updateDataReportStatus(id, dataReported);
            return null;
        });
    }

    /**
     * Sets the image-reported flag and the image path of the record with this id in one DAO call.
     */
    public void updateImageReportStatus(long id, Boolean imageReported, String imagePath) {
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            this.taskRecordDao.updateImageReportStatus(id, imageReported, imagePath);
            return null;
        });
    }

}
