/*
 * A fixed set of event names with no values or behaviour attached.
 */
package com.milavan.cs.task.enums;

public enum EventNameEnum {

    MTOP,
    LOGIN,
    LOGOUT,
    OSS_UPLOAD,
    ARUP_UPLOAD,
    WEEX_INTERFACE,
    SCAN_PARCEL,
    PAGE,
    TASK_STORAGE;
}
