/*
 * Scan contexts for delivery scanning, with a lookup that tolerates unknown names.
 */
package com.milavan.cs.task.enums;

public enum DeliveryScanTypeEnum {
    TaskListSearch, TaskConfirm, TaskPickup, TaskVerify, TaskCollection, TaskGroup;

    /**
     * Matches the exact, case-sensitive constant name and returns null for unknown or null input,
     * where valueOf would throw.
     */
    public static DeliveryScanTypeEnum safeValueOf(String scanType) {
        for (DeliveryScanTypeEnum value : DeliveryScanTypeEnum.values()) {
            if (value.name().equals(scanType)) {
                return value;
            }
        }
        return null;
    }
}
