/*
 * Event codes for task records; the constants carry no extra value.
 */
package com.milavan.cs.task.enums;

/**
 * 任务记录的事件编码.
 */

public enum TaskRecordActionCodeEnum {

    TASK_PLAN_SUCCESS,
    TASK_GOT_END,
    TASK_DELIVERY_EXCEPTION,
    TASK_END,
    ;

}
