package com.milavan.wenger_entities.IoT;

/**
 * Events telling that a fault reported as an IotReport is over. type is the device category,
 * title the reported key, desc readable text.
 */
public enum IotRecovery {
    GRID_RECOVERY("格口", "grid_recovery", "格口恢复正常"),
    SCANNER_RECOVERY("扫码枪", "scanner_recovery", "扫码枪恢复正常"),
    NETWORK_RECOVERY("网络", "network_recovery", "网络恢复正常"),
    MONITOR_CAMERA_ONLINE("监控摄像头", "monitor_camera_online", "监控摄像头恢复在线");

    public String type;
    public String title;
    public String desc;

    IotRecovery(String type, String title, String desc) {
        this.type = type;
        this.title = title;
        this.desc = desc;
    }

    /** The recovery with this title, or null. */
    public static IotRecovery covert2Enum(String title) {
        for (IotRecovery value : values()) {
            if (value.title.equals(title)) {
                return value;
            }
        }
        return null;
    }
}
