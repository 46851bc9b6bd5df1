/*
 * Maps the two task directions to their string codes "Forward" and "Reverse".
 */
package com.milavan.cs.task.enums;

/**
 * 1. 正向
 * 2. 逆向
 */
public enum DirectionTypeEnum {

    FORWARD("Forward"),
    REVERSE("Reverse");

    private final String value;

    DirectionTypeEnum(String value) {
        this.value = value;
    }

    /**
     * The comparison is case-sensitive, so "Forward" gives FORWARD while "forward" or null gives
     * null.
     */
    public static DirectionTypeEnum ofValue(String value) {
        for (DirectionTypeEnum directionTypeEnum : DirectionTypeEnum.values()) {
            if (directionTypeEnum.getValue().equals(value)) {
                return directionTypeEnum;
            }
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }
}
