package com.milavan.cs.task.intf;

import com.milavan.cs.task.model.TaskListAdapterData;

/**
 * Delivery按钮的事件监听器
 *
 */

public interface OnTaskDeliveryClickListener {

    /**
     * 点击Delivery按钮
     * @param TaskListAdapterData
     */
    void onClick(TaskListAdapterData TaskListAdapterData);
}
