package com.milavan.cs.task.model;

/**
 * What IUpdateTaskList refreshes a task list with; its callers read no member of it.
 */
public class TaskParam {
}
