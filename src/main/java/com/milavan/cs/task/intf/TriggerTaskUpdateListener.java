package com.milavan.cs.task.intf;

import com.milavan.cs.task.model.TriggerTaskUpdateParam;

/**
 * 触发任务刷新的监听器
 *
 */

public interface TriggerTaskUpdateListener {

    //触发任务列表刷新
    void triggerTaskUpdate(TriggerTaskUpdateParam param);
}
