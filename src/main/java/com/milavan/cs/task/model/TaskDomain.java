/*
 * Wraps a TaskDo together with its TaskRecordDo list and exposes readers over both. Records are
 * added and the latest one is found under the instance's own LOCK. Each record's sort field
 * carries its order, so the latest record is the one with the highest sort, not the last one in
 * the list. The sequence, code, status and tracking-number readers return null when taskDo is
 * null, while isAbnormal and the abnormal, image and complete-time readers assume it is set.
 */
package com.milavan.cs.task.model;

import android.text.TextUtils;

import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.entity.TaskRecordDo;
import com.milavan.cs.task.enums.TaskStatusEnum;
import com.milavan.cs.utils.DateTimeUtil;
import com.milavan.cs.utils.lock.CommonLockerHelper;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

import org.apache.commons.collections4.CollectionUtils;

@ToString
@NoArgsConstructor
@SuperBuilder
public class TaskDomain {

    private static final String TAG = "TaskDomain";

    /**
     * Builder.Default gives every built instance its own lock instead of leaving the field null.
     */
    @Builder.Default
    public final ReentrantLock LOCK = new ReentrantLock();

    /**
     * volatile makes a replaced reference visible to other threads. The list contents are guarded
     * by LOCK in addTaskRecordAndSort and obtainLatestTaskRecordDo.
     */
    public volatile TaskDo taskDo;

    public volatile LinkedList<TaskRecordDo> taskRecordDoList;

    /**
     * Creates the list on first use and gives the new record a sort one higher than the current
     * highest, or 1 when there are no records, so with sorts 1 and 2 present it gets 3. The record
     * is appended, not moved. LOCK is reentrant, so the nested obtainLatestTaskRecordDo call on
     * the same lock from this thread does not block.
     */
    public void addTaskRecordAndSort(TaskRecordDo trd) {
        CommonLockerHelper.sync(LOCK, () -> {
            if (taskRecordDoList == null) {
                taskRecordDoList = new LinkedList<>();
            }
            TaskRecordDo latestTaskRecordDo = this.obtainLatestTaskRecordDo();
            trd.sort = latestTaskRecordDo != null ? (latestTaskRecordDo.sort + 1) : 1L;
            taskRecordDoList.add(trd);
            return null;
        });
    }

    public boolean isAbnormal() {
        return TextUtils.equals(this.taskDo.getStatus(), TaskStatusEnum.ABNORMAL.getValue());
    }

    public String obtainAbnormalTypeCode() {
        return taskDo.deliveryAbnormalType;
    }

    public String obtainAbnormalTypeName() {
        return taskDo.deliveryAbnormalTypeDesc;
    }

    public Long obtainDisplaySeq() {
        if (taskDo == null) {
            return null;
        }
        return taskDo.getDisplaySeq();
    }

    public String obtainImageLocalPath() {
        return taskDo.podLocalPath;
    }

    public String obtainImageRemotePath() {
        return taskDo.podRemotePath;
    }

    public String obtainLatestAbnormalDetail() {
        return taskDo.deliveryAbnormalDetail;
    }

    /**
     * For INCOMPLETE tasks the time is the latest record's actionTime, and for any other status it
     * is taskDo.deliveryTime. Returns null when no time is found, otherwise the text from
     * DateTimeUtil.formatDateTime.
     */
    public String obtainLatestCompleteTime() {
        Long timeObj = null;
        if (this.obtainTaskStatusEnum() == TaskStatusEnum.INCOMPLETE) {
            TaskRecordDo taskRecordDo = obtainLatestTaskRecordDo();
            if (taskRecordDo != null) {
                timeObj = taskRecordDo.actionTime;
            }
        } else {
            timeObj = taskDo.deliveryTime;
        }
        if (timeObj == null) {
            return null;
        }
        return DateTimeUtil.formatDateTime(timeObj);
    }

    public String obtainLatestTaskActionCode() {
        TaskRecordDo trd = this.obtainLatestTaskRecordDo();
        if (trd == null) {
            return null;
        }
        return trd.actionCode;
    }

    /**
     * A linear scan that keeps the highest sort, where >= lets a later equal sort win, so sorts 1,
     * 3, 3 give index 2. A list whose sorts are all negative yields its first record, and a null
     * or empty list gives null.
     */
    public TaskRecordDo obtainLatestTaskRecordDo() {
        return CommonLockerHelper.sync(LOCK, () -> {
            int size = CollectionUtils.size(taskRecordDoList);
            if (size <= 0) {
                return null;
            }
            long maxSort = 0;
            int maxIndex = 0;
            for (int i = 0; i < size; i++) {
                TaskRecordDo taskRecordDo = taskRecordDoList.get(i);
                long sort = taskRecordDo.sort;
                if (sort >= maxSort) {
                    maxIndex = i;
                    maxSort = sort;
                }
            }
            return taskRecordDoList.get(maxIndex);
        });
    }

    public Long obtainStopSeq() {
        if (taskDo == null) {
            return null;
        }
        return taskDo.getStopSeq();
    }

    public String obtainTaskCode() {
        if (taskDo == null) {
            return null;
        }
        return taskDo.getTaskCode();
    }

    public TaskStatusEnum obtainTaskStatusEnum() {
        if (taskDo == null) {
            return null;
        }
        return TaskStatusEnum.ofValue(taskDo.getStatus());
    }

    public String obtainTrackingNumber() {
        if (taskDo == null) {
            return null;
        }
        return taskDo.getTrackingNumber();
    }
}
