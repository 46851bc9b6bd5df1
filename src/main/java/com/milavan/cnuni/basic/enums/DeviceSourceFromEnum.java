package com.milavan.cnuni.basic.enums;

/**
 * The device kind sent to the server as "sourceFrom": a scanner handset or a phone.
 */
public enum DeviceSourceFromEnum {
    BAQIANG("baqiang"), PHONE("phone");

    private final String sourceFrom;

    DeviceSourceFromEnum(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }
}
