/*
 * Maps a task's sub-type and outcome to a TaskOperateTypeEnum name: FORWARD_PICKUP_GROUP tasks get
 * the GOT_TASK_GROUP pair, all others get the DISTRIBUTION pair.
 */
package com.milavan.cs.utils;

import android.text.TextUtils;

import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.task.enums.TaskOperateTypeEnum;
import com.milavan.cs.task.enums.TaskStatusEnum;
import com.milavan.cs.task.enums.TaskSubTypeEnum;

public class ParcelTaskUtils {

  public static String getOperateType(TaskDo ele) {
    // A task counts as successful unless its status equals ABNORMAL's value, so a null status
    // counts as success.
    return getOperateType(ele.taskSubType, !TaskStatusEnum.ABNORMAL.getValue().equals(ele.getStatus()));
  }

  public static String getOperateType(String taskSubType, boolean success) {
    if (success) {
      // TextUtils.equals accepts a null taskSubType, which falls through to the DISTRIBUTION
      // names.
      return TextUtils.equals(taskSubType, TaskSubTypeEnum.FORWARD_PICKUP_GROUP.name()) ?
          TaskOperateTypeEnum.GOT_TASK_GROUP_SUCCESS.name() : TaskOperateTypeEnum.DISTRIBUTION_SUCCESS.name();
    } else {
      return TextUtils.equals(taskSubType, TaskSubTypeEnum.FORWARD_PICKUP_GROUP.name()) ?
          TaskOperateTypeEnum.GOT_TASK_GROUP_FAIL.name() : TaskOperateTypeEnum.DISTRIBUTION_FAILED.name();
    }
  }
}
