/*
 * Event carrying one TaskDomain in a public field, built through the Lombok builder or the no-arg
 * constructor.
 */
package com.milavan.cs.model.event;

import com.milavan.cs.task.model.TaskDomain;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * @Description: 列表数据更新eventModel
 */
@SuperBuilder
@NoArgsConstructor
public class TaskUiRefreshEvent {

    public TaskDomain taskDomain;

}
