/*
 * Wraps the Room task DAO in a lazily created singleton and runs each DAO call except dynamicQuery
 * inside CommonLockerHelper.sync with the shared LOCK_TASK_DO lock key. The pod and status-sync
 * updates first call verifyTaskVersion inside that same locked block. That check rereads the task
 * and lets the write go ahead only when the stored version is null, matches the caller's version,
 * or the check throws. The caller's version is then handed to the DAO write along with the new
 * values. Instances must come from getInstance, because taskDao is assigned there and not in the
 * constructor.
 */
package com.milavan.cs.auth.database.repository;

import androidx.annotation.NonNull;
import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.auth.database.dao.TaskDao;
import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.model.db.DatabaseColumnDesc;
import com.milavan.cs.utils.lock.CommonLockerHelper;

import java.util.List;

/**
 * 任务仓库
 */
public class TaskRepository {

    /**
     * Tag passed as the first argument to every CLog call in this class.
     */
    private static final String TAG = "TaskRepository";
    /**
     * volatile so a thread reading INSTANCE on the unsynchronized fast path sees the repository
     * with taskDao already assigned, as double-checked locking requires.
     */
    private volatile static TaskRepository INSTANCE;
    /**
     * Package-private and not final; only getInstance assigns it, so a TaskRepository created with
     * new elsewhere would keep a null DAO.
     */
    TaskDao taskDao;

    /**
     * @return 单例
     */
    public static TaskRepository getInstance() {
        // Fast path that skips the class lock once the singleton exists.
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (TaskRepository.class) {
            // Second check inside the lock: another thread may have built the instance while this
            // one waited, which would otherwise create a second repository and database lookup.
            if (INSTANCE != null) {
                return INSTANCE;
            }
            // taskDao is set before INSTANCE is published, so the fast path never sees a null
            // DAO.
            TaskRepository repository = new TaskRepository();
            repository.taskDao = LdsDatabase.getDatabase().getTaskDao();
            INSTANCE = repository;
        }
        return INSTANCE;
    }

    /**
     * 根据快递员ID删除所有的任务
     *
     * @param courierId 快递员ID
     */
    public void deleteByCourierId(final String courierId) {
        // The log and delete run under the task lock; the lambda returns null because sync takes a
        // value-returning block and this operation has no result.
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            CLog.i(TAG, "deleteByCourierId", "courierId=" + courierId);
            taskDao.deleteByCourierId(courierId);
            return null;
        });
    }

    /**
     * 根据快递员ID删除任务，条件是：被删除的任务必须不在taskCodes中
     *
     * @param courierId 快递员ID
     * @param taskCodes 任务编号列表
     */
    public void deleteByCourierIdAndNotInTaskCodes(final String courierId, final List<String> taskCodes) {
        // taskCodes lists the codes to keep; the DAO receives the list unchanged and removes this
        // courier's other tasks.
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            CLog.i(TAG, "deleteByCourierIdAndNotInTaskCodes", "courierId=" + courierId);
            taskDao.deleteByCourierIdAndNotInTaskCodes(courierId, taskCodes);
            return null;
        });
    }

    /**
     * 根据条件查询任务
     *
     * @param query 动态查询SQL
     * @return TaskDo列表
     */
    public List<TaskDo> dynamicQuery(SupportSQLiteQuery query) {
        // Unlike every other DAO call here, this one is not wrapped in CommonLockerHelper.sync, so
        // it runs without the task lock.
        return taskDao.dynamicQuery(query);
    }

    /**
     * 查询所有的任务
     */
    public List<TaskDo> getAll() {
        // Reads are locked too, so a read does not run in the middle of a locked write from
        // another caller.
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> taskDao.getAll());
    }

    /**
     * 根据快递员Id查询任务列表
     *
     * @param courierId 快递员Id
     * @return 任务列表
     */
    public List<TaskDo> getByCourierId(String courierId) {
        return CommonLockerHelper.sync(
                CommonLockerHelper.LOCK_TASK_DO, () -> taskDao.getByCourierId(courierId));
    }

    /**
     * 根据快递员Id和任务状态列表查询任务列表
     *
     * @param courierId 快递员Id
     * @param statusList 状态列表
     * @return 任务列表
     */
    public List<TaskDo> getByCourierIdAndStatus(String courierId,
                                                List<String> statusList) {
        return CommonLockerHelper.sync(
                CommonLockerHelper.LOCK_TASK_DO, () -> taskDao.getByCourierIdAndStatus(courierId, statusList));
    }

    /**
     * 根据快递员ID和状态列表以及订单类型查询
     *
     * @param courierId 快递员ID
     * @param statusList 状态列表
     * @param orderType 订单类型
     * @return 任务列表
     */
    public List<TaskDo> getByCourierIdAndStatusAndOrderType(String courierId,
                                                            List<String> statusList,
                                                            String orderType) {
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO,
                                       () -> taskDao.getByCourierIdAndStatusAndOrderType(
                                               courierId, statusList, orderType));
    }

    /**
     * 根据快递员Id和任务编号查询任务信息
     *
     * @param courierId 快递员ID
     * @param taskCode 任务编号（APP侧）
     * @return 任务对象
     */
    public TaskDo getByCourierIdAndTaskCode(String courierId,
                                            String taskCode) {
        // May yield null when no row matches; verifyTaskVersion relies on that same call and
        // treats null as task not found.
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            return taskDao.getByCourierIdAndTaskCode(courierId, taskCode);
        });
    }

    /**
     * 在任务编号列表中，根据快递员ID进行查询
     *
     * @param courierId 快递员ID
     * @param taskCodes 任务编号列表
     * @return 任务列表
     */
    public List<TaskDo> getByCourierIdAndTaskCodes(String courierId, List<String> taskCodes) {
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO,
                                       () -> taskDao.getByCourierIdAndTaskCodes(courierId, taskCodes));
    }

    /**
     * 根据订单编号查询
     *
     * @param courierId 快递员ID
     * @param trackingNumber 订单编号
     * @param ignoreCase 是否忽略大小写
     * @return 任务列表
     */
    public List<TaskDo> getByTrackingNumber(String courierId,
                                            String trackingNumber,
                                            boolean ignoreCase) {
        // The lock covers whichever of the two DAO queries ignoreCase selects; true picks the
        // case-insensitive variant.
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            // 根据调用者传递的参数来决定执行哪个查询
            if (ignoreCase) {
                return taskDao.getByTrackingNumberIgnoreCase(courierId, trackingNumber);
            }
            return taskDao.getByTrackingNumber(courierId, trackingNumber);
        });
    }

    /**
     * 从数据库中查询所有的客户特殊要求
     *
     * @param courierId 快递员ID
     * @return 任务列表
     */
    public List<TaskDo> getClientFeatureList(String courierId) {
        return CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO,
                                       () -> taskDao.getClientFeatureList(courierId));
    }

    /**
     * 根据查服务器的开始时间提取未同步的任务编号列表
     *
     * @param courierId 快递员ID
     * @param startTime 查服务器的开始时间
     * @return 任务编号列表
     */
    public List<String> getNoSyncTaskCodeListAfterQueryServer(String courierId,
                                                              long startTime) {
        // startTime is forwarded as a raw long to the DAO query, which decides how it filters the
        // task codes.
        return CommonLockerHelper.sync(
                CommonLockerHelper.LOCK_TASK_DO, () -> taskDao.getNoSyncTaskCodeListAfterQueryServer(courierId, startTime));
    }

    /**
     * 查询有本地更新未同步的任务列表
     *
     * @param courierId 快递员ID
     * @return TaskDo列表
     */
    public List<TaskDo> getNoSyncTaskList(String courierId) {
        return CommonLockerHelper.sync(
                CommonLockerHelper.LOCK_TASK_DO, () -> taskDao.getNoSyncTaskList(courierId));
    }

    /**
     * 查询所有的任务的taskCode
     *
     * @param courierId 快递员ID
     * @return 当前快递员下所有的taskCode
     */
    public List<String> getTaskCodeList(String courierId) {
        return CommonLockerHelper.sync(
                CommonLockerHelper.LOCK_TASK_DO, () -> taskDao.getTaskCodeList(courierId));
    }

    /**
     * 插入TaskDo
     *
     * @param tds TaskDo
     */
    public void insertTask(TaskDo... tds) {
        // The varargs array is passed straight to the DAO in one call; calling with no arguments
        // passes an empty array.
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            taskDao.insertTask(tds);
            return null;
        });
    }

    /**
     * 更新客户特殊要求和上报特殊要求
     *
     * @param courierId 快递员ID
     * @param taskCode 任务编号（APP侧）
     * @param clientDesc 客户特殊要求
     * @param reportDesc 上报特殊要求，如果clientDesc和reportDesc都是change=false，那么这个方法相当于没有执行
     */
    public void updateFeature(String courierId, String taskCode,
                              @NonNull DatabaseColumnDesc clientDesc,
                              @NonNull DatabaseColumnDesc reportDesc) {
        // Each column is written only when its change flag is set. If both are false, nothing is
        // written. If both are true, two separate DAO updates run while the lock is held once.
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            if (clientDesc.change) {
                taskDao.updateClientFeature(courierId, taskCode, clientDesc.value);
            }
            if (reportDesc.change) {
                taskDao.updateFeatureForReport(courierId, taskCode, reportDesc.value);
            }
            return null;
        });
    }

    /**
     * 版本号验证通过后修改电子面单远程的路径
     *
     * @param courierId 快递员ID
     * @param taskCode 任务编号（APP端）
     * @param remotePath 远程路径
     * @param version 版本号
     */
    public void updatePodRemotePath(String courierId, String taskCode, String remotePath,
                                    String version) {
        // The check and the write share one locked block, so another write under the same lock
        // cannot change the stored version between verification and update.
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            boolean verifyResult = verifyTaskVersion(courierId, taskCode, version);
            CLog.i(TAG, "updatePodRemotePath", "验证结果：" + verifyResult);
            if (verifyResult) {
                taskDao.updatePodRemotePath(courierId, taskCode, remotePath, version);
            }
            return null;
        });
    }

    /**
     * 版本号验证通过后修改电子面单同步状态
     *
     * @param courierId 快递员ID
     * @param taskCode 任务编号（APP端）
     * @param podSyn 同步状态
     * @param version 版本号
     */
    public void updatePodSyn(final String courierId, final String taskCode, final Boolean podSyn, final String version) {
        // podSyn is a boxed Boolean and is passed to the DAO as is; it runs only when
        // verifyTaskVersion returns true.
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            boolean verifyResult = verifyTaskVersion(courierId, taskCode, version);
            CLog.i(TAG, "updatePodSyn", "验证结果：" + verifyResult);
            if (verifyResult) {
                taskDao.updatePodSyn(courierId, taskCode, podSyn, version);
            }
            return null;
        });
    }

    /**
     * 修改电子单同步状态以及远程路径
     *
     * @param courierId 快递员ID
     * @param taskCode 任务编号（APP端）
     * @param podSyn 同步状态
     * @param remotePath 远程路径
     * @param version 版本号
     */
    public void updatePodSynAndRemotePath(String courierId, String taskCode, Boolean podSyn,
                                          String remotePath, String version) {
        // Runs the two versioned updates in order, each making its own version check; the outer
        // lock keeps other locked task operations from running between them.
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            updatePodSyn(courierId, taskCode, podSyn, version);
            updatePodRemotePath(courierId, taskCode, remotePath, version);
            return null;
        });
    }

    /**
     * 将当前快递员下所有的taskCode不在传入的taskCodes列表中的任务状态改为passStatus
     *
     * @param courierId 快递员ID
     * @param passStatus 过期任务状态
     * @param taskCodesString 还存在的taskCode列表
     */
    public void updateStatusByCourierIdAndNotInTaskCodes(String courierId, String passStatus,
                                                         String taskCodesString) {
        // taskCodesString is a single String, not a list, and reaches the DAO unchanged as the set
        // of codes that keep their status.
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            taskDao.updateStatusByCourierIdAndNotInTaskCodes(courierId, passStatus, taskCodesString);
            return null;
        });
    }

    /**
     * 版本号验证通过后修改待评价状态
     *
     * @param courierId 快递员ID
     * @param taskCode 任务编号（APP端）
     * @param statusSyn 状态是否待同步
     * @param evaluateAppTime 待评价时间
     * @param version 版本号
     */
    public void updateStatusSyn(final String courierId, final String taskCode, final Boolean statusSyn, final Long evaluateAppTime,
                                final String version) {
        // Same verify-then-write pattern as the pod updates; evaluateAppTime is a boxed Long
        // passed through without checks.
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            boolean verifyResult = verifyTaskVersion(courierId, taskCode, version);
            CLog.i(TAG, "updateStatusSyn", "验证结果：" + verifyResult);
            if (verifyResult) {
                taskDao.updateStatusSyn(courierId, taskCode, statusSyn, evaluateAppTime, version);
            }
            return null;
        });
    }

    /**
     * 通过TaskDo更新回去
     *
     * @param tds 任务
     */
    @Transaction
    public void updateTask(TaskDo... tds) {
        // The whole varargs array goes to the DAO in one call while the task lock is held.
        CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            taskDao.updateTask(tds);
            return null;
        });
    }

    /**
     * 验证版本号一致性，如果一致可以更新
     *
     * @param courierId 快递员ID
     * @param taskCode 任务编号
     * @param version 版本号
     * @return true 版本号能对上，因此可以更新，false 版本号对不上，不能更新
     */
    protected boolean verifyTaskVersion(String courierId, String taskCode, String version) {
        // The cast unboxes the result sync hands back. Worked cases: no row gives false; a stored
        // null version gives true; stored "3" with incoming "3" gives true; stored "3" with
        // incoming "4" gives false; any exception gives true.
        return (boolean)CommonLockerHelper.sync(CommonLockerHelper.LOCK_TASK_DO, () -> {
            // Built once up front so each log line below carries the same identifying details.
            String info = "courierId=" + courierId + ",taskCode=" + taskCode + ",version=" + version;
            try {
                TaskDo task = taskDao.getByCourierIdAndTaskCode(courierId, taskCode);
                // 1、库里没有查到任务，不能更新
                if (task == null) {
                    CLog.e(TAG, "verifyTaskVersion", "没有查到任务。" + info);
                    return false;
                }

                // 2、如果数据库存放的Task中version是null值，视为APP版本更新前的旧数据，可以更新
                String versionInTask = task.getVersion();
                // A stored null version accepts any incoming version, including null, so rows
                // without a version can always be updated.
                if (versionInTask == null) {
                    CLog.w(TAG, "verifyTaskVersion", "version is null,说明是本次APP版本更新前的数据。" + info);
                    return true;
                }

                // 3、不是null，且和传入的version一致，可以修改
                info += ",versionInTask=" + versionInTask;
                // equals is called on the non-null stored value, so a null incoming version yields
                // false here rather than throwing.
                boolean sameVersion = versionInTask.equals(version);
                if (sameVersion) {
                    CLog.i(TAG, "verifyTaskVersion", "版本相等，可以更新。" + info);
                } else {
                    CLog.w(TAG, "verifyTaskVersion", "版本不相等，不能更新。" + info);
                }
                return sameVersion;
            } catch (Exception e) {
                // An exception while reading the task makes the method return true, so the
                // caller's update still runs; the exception is logged with the identifying
                // details.
                CLog.e(TAG, "verifyTaskVersion", "发生异常，认为验证成功。" + info, e);
                return true;
            }
        });
    }
}
