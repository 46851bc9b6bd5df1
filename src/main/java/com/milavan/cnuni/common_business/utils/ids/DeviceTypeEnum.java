/*
 * Maps known product-name strings to a second string for each device. Both static lookups scan the
 * constants in declaration order and return null when no name matches.
 */
package com.milavan.cnuni.common_business.utils.ids;

public enum DeviceTypeEnum {

    ZHILIAN_N5_DEVICE("hct6735_66t_c_l1", "setN5Properties"),
    IDATA95VV5_DEVICE("gioneely72_cwet_kk", "setIdata95VV5Properties"),
    IDATA95WV5_DEVICE("gioneely82_wet_kk", "setIdata95WV5Properties"),
    IDATA95V4G_DEVICE("a21", "setIdata95V4GProperties");

    private String deviceName;
    private String functionName;

    DeviceTypeEnum(String deviceName, String functionName) {
        this.deviceName = deviceName;
        this.functionName = functionName;
    }

    /**
     * Returns the matched name itself, which equals the argument, so the result only tells whether
     * the name is known. A null argument gives null, because equals is called on the constant's
     * own name.
     */
    public static String getDeviceType(String deviceName) {
        for (DeviceTypeEnum typeEnum : DeviceTypeEnum.values()) {
            if (typeEnum.getDeviceName().equals(deviceName)) {
                return typeEnum.getDeviceName();
            }
        }
        return null;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getFunctionName() {
        return functionName;
    }

    /**
     * Example: "a21" gives "setIdata95V4GProperties", while an unknown or null name gives null.
     */
    public static String getFunctionName(String deviceName) {
        for (DeviceTypeEnum typeEnum : DeviceTypeEnum.values()) {
            if (typeEnum.getDeviceName().equals(deviceName)) {
                return typeEnum.getFunctionName();
            }
        }
        return null;
    }

}
