/*
 * Serializable result that carries a list of TaskDTO entries and a total count. totalCount starts
 * at 0 rather than null, and taskList stays null until it is set.
 */
package com.milavan.cs.task.service.model;

import com.milavan.cs.mtop.dto.TaskDTO;

import java.io.Serializable;
import java.util.List;

public class QueryDispatchedTaskListDTO implements Serializable {
    private static final long serialVersionUID = -5241586652144497262L;
    public List<TaskDTO> taskList;
    public Long totalCount = 0L;

    public List<TaskDTO> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskDTO> taskList) {
        this.taskList = taskList;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }
}
