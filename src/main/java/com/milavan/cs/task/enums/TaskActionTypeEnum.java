/*
 * Pickup or delivery action types, with a name lookup that returns null.
 */
package com.milavan.cs.task.enums;

/**
 * 揽收或者派件
 *
 */
public enum  TaskActionTypeEnum {

    GOT_PARCEL, DISTRIBUTION;

    /**
     * Exact, case-sensitive name match; unknown or null names give null rather than an exception.
     */
    public static TaskActionTypeEnum ofName(String name) {
        for (TaskActionTypeEnum actionTypeEnum : TaskActionTypeEnum.values()) {
            if (actionTypeEnum.name().equals(name)) {
                    return actionTypeEnum;
            }
        }
        return null;
    }
}
