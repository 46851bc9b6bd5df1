/*
 * Enumerates three device kinds, each pairing a numeric type code (1, 2 or 3) with a Chinese
 * description, both read back through getters.
 */
package com.milavan.cnuni.common_business.constants;

public enum DeviceTypeEnum {
    MAIN_DEVICE(1, "中控设备"),EXT_DEVICE(2,"外设设备"),CERTIFY_MACHINE(3,"中控");

    //设备类型
    private int deviceType;

    //描述
    private String desc;

    //构造方法
    DeviceTypeEnum(int deviceType, String desc){
        this.deviceType=deviceType;
        this.desc=desc;
    }

    //get
    public String getDesc() {
        return desc;
    }

    public int getDeviceType() {
        return deviceType;
    }

}
