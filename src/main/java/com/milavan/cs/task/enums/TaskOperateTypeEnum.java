/*
 * Success and failure outcomes of task operations, plus transfer and route-optimisation
 * operations.
 */
package com.milavan.cs.task.enums;

public enum TaskOperateTypeEnum {

    GOT_PARCEL_SUCCESS,
    GOT_PARCEL_FAILED,
    DISTRIBUTION_SUCCESS,
    DISTRIBUTION_FAILED,
    TRANSFER_PARCEL,
    OPTIMIZE_ROUTE,
    GOT_TASK_GROUP_SUCCESS,
    GOT_TASK_GROUP_FAIL,
    ;

}
