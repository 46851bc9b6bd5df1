/*
 * Describes a BLE device selected or found during a scan, with public mutable fields and string
 * constants for its transfer model and device kind.
 */
package com.milavan.wireless.hybridx.ecology.api.ble.bean;

import androidx.annotation.Keep;

/**
 * 设备信息实体
 */
@Keep
public class Device {
    public String name;
    public String address;
    public int type;
    public String model;
    public String deviceType;

    public static final String MODEL_BROADCAST = "BROADCAST";
    public static final String MODEL_TRANSFER = "TRANSFER";
    public static final String DEVICE_TYPE_SCALE = "SCALE";
    public static final String DEVICE_TYPE_RULER = "RULER";



    /**
     * Defaults model to MODEL_BROADCAST. Neither constructor accepts deviceType, so both set
     * SCALE; a ruler must have the field set afterwards.
     */
    public Device(String name, String address, int type) {
        this.name = name;
        this.address = address;
        this.type = type;
        this.model = MODEL_BROADCAST;
        this.deviceType = DEVICE_TYPE_SCALE;
    }
    /**
     * The model string is stored as given and is not checked against the constants.
     */
    public Device(String name, String address, int type, String model) {
        this.name = name;
        this.address = address;
        this.type = type;
        this.model = model;
        this.deviceType = DEVICE_TYPE_SCALE;
    }
}
