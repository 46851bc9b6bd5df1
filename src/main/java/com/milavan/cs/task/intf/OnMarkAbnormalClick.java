package com.milavan.cs.task.intf;

import com.milavan.cs.task.model.TaskListAdapterData;

/**
 * 全单异常点击事件接口
 *
 */
public interface OnMarkAbnormalClick {

    /**
     * 点击全单异常的响应
     */
    void onClick(TaskListAdapterData adapterData);
}
