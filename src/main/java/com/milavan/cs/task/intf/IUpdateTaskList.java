/*
 * Contract for refreshing a task list with the given TaskParam.
 */
package com.milavan.cs.task.intf;

import com.milavan.cs.task.model.TaskParam;

public interface IUpdateTaskList {
    void updateTaskList(TaskParam param);
}
