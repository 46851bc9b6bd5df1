/*
 * Event carrying one TaskOperationResult in a public field; Lombok generates a builder and a
 * no-arg constructor.
 */
package com.milavan.cs.model.event;

import com.milavan.cs.task.model.TaskOperationResult;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * @Description: 任务完成事件model
 */
@SuperBuilder
@NoArgsConstructor
public class TaskOperationResultEvent {

    public TaskOperationResult data;
}
