package com.milavan.cs.task.model;

/**
 * What TriggerTaskUpdateListener hands on when a task list is to be refreshed; its callers read
 * no member of it.
 */
public class TriggerTaskUpdateParam {
}
