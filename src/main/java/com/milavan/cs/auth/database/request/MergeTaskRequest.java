package com.milavan.cs.auth.database.request;

import com.milavan.cs.task.model.TaskDomain;

import java.util.List;

/**
 * A page's task list from the server, to merge into the local task table.
 */
public class MergeTaskRequest {
    public Long serverResponseTime;
    public List<TaskDomain> taskList;
}
