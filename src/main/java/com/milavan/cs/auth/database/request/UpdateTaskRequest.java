package com.milavan.cs.auth.database.request;

import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.entity.TaskRecordDo;

/**
 * A page's change of one task, with the record of the action that changed it.
 */
public class UpdateTaskRequest {
    public TaskDo taskDo;
    public TaskRecordDo taskRecordDo;
}
