/*
 * Once a phone click completes, stamps the task with the current time, raises its call count and
 * saves it through TaskRepository.
 */
package com.milavan.cs.task.callback;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.listener.CompleteCallback;

/**
 * 电话点击完成后更新任务的拨打信息
 *
 */
public class PhoneClickCompleteCallback implements CompleteCallback<Void> {

    private static final String TAG = "PhoneClickCompleteCallback";
    TaskDo         taskDo;

    public PhoneClickCompleteCallback(TaskDo taskDo) {
        this.taskDo = taskDo;
    }

    @Override
    public void onCompleted(Void emptyNotify) {
        try {
            taskDo.setLastCallTime(System.currentTimeMillis());
            // A null call count counts as zero, so the first call stores 1 and a stored 2 becomes
            // 3.
            taskDo.setCallTimes(taskDo.getCallTimes() != null ? 1 + taskDo.getCallTimes() : 1);
            TaskRepository.getInstance().updateTask(taskDo);
        } catch (Exception e) {
            // Failures are only logged, and taskDo may already hold the new values even though
            // saving failed.
            CLog.e(TAG, "更新电话信息异常", e);
        }
    }
}
