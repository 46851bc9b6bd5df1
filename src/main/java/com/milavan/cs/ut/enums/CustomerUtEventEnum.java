/*
 * Numeric codes of custom tracking events, read through getValue.
 */
package com.milavan.cs.ut.enums;

public enum CustomerUtEventEnum {

    ScanTaskPerformance(200001),;

    private final int value;

    CustomerUtEventEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
