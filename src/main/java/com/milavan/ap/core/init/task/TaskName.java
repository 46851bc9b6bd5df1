/*
 * String keys shared by the middleware task graph and its factory. Each one must match a case in
 * createTask, or the factory returns null.
 */
package com.milavan.ap.core.init.task;

public class TaskName {

    public static final String TASK_SLS = "task_sls";
    public static final String TASK_HUNTER = "task_hunter";
    public static final String TASK_CRASH_REPORT = "task_crash_report";
    public static final String TASK_UT = "task_ut";
    public static final String TASK_ORANGE = "task_orange";
    public static final String TASK_WINDVAN = "task_windvan";

}
