package com.milavan.cs.task.model;

import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.entity.TaskRecordDo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

/**
 * A task operation: the changed task and the record that logs the change.
 */
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TaskOperationResult {
    public TaskDo taskDo;
    public TaskRecordDo taskRecordDo;
}
