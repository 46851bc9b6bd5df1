/*
 * Event name strings for task state changes and unfinished-task count changes.
 */
package com.milavan.ap.feature.intf.offline.constants;

public class OfflineConstants {

    public static final String EVENT_TASK_STATE_CHANGE="event_task_state_change";

    public static final String EVENT_UNFINISHED_TASK_COUNT_CHANGE="event_unfinished_tasks_count_change";

}
