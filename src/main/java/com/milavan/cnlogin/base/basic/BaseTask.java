/*
 * Base for cancellable work units: execute runs the before hook, hands the task to
 * Coordinator.execute, then runs the after hook. run does nothing once cancelled; otherwise it
 * calls doBefore, keeps the Cancelable returned by invoke in job, and calls doAfter.
 */
package com.milavan.cnlogin.base.basic;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.utils.tools.Coordinator;

public abstract class BaseTask implements Runnable {
    @Nullable
    public volatile com.milavan.cnlogin.base.service.Cancelable job;
    private volatile boolean cleared;

    public BaseTask() {
        cleared = false;
    }

    public void cancel() {
        if (!isActive()) return;
        cleared = true;
        onCleared();
    }

    public void execute() {
        beforeExecuteInBackground();
        // 提交任务到任务队列
        Coordinator.execute(this);
        afterExecuteInBackground();
    }

    public boolean isActive() {
        return !cleared;
    }

    public void onCleared() {
        Cancelable job = this.job;
        if (job != null) job.cancel();
    }

    @Override
    public void run() {
        if (!isActive()) return;
        doBefore();
        job = invoke();
        // If cancel ran while invoke was running, onCleared saw the old job, so it is called again
        // here to cancel the new one.
        if (!isActive()) onCleared();
        doAfter();
    }

    public void doBefore() {
    }
    @Nullable
    public abstract com.milavan.cnlogin.base.service.Cancelable invoke();
    public void doAfter() {
    }
    public void beforeExecuteInBackground() {
    }

    public void afterExecuteInBackground() {
    }
}
