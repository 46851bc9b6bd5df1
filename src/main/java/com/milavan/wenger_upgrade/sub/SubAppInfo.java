package com.milavan.wenger_upgrade.sub;

/** A sub-device package named "<subDeviceType>_<firmwareType>_<supplier>_<model>". */
public class SubAppInfo {
    public final String subDeviceType;
    public final String firmwareType;
    public final String supplier;
    public final String model;

    public SubAppInfo(String subDeviceType, String firmwareType, String supplier, String model) {
        this.subDeviceType = subDeviceType;
        this.firmwareType = firmwareType;
        this.supplier = supplier;
        this.model = model;
    }
}
