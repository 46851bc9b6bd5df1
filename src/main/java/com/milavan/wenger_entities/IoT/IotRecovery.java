package com.milavan.wenger_entities.IoT;

/**
 * Events telling that a fault reported as an IotReport is over. type is the device category,
 * title the reported key, desc readable text.
 */
public enum IotRecovery {
    GRID_RECOVERY(IotReport.GRID_RECOVERY),
    SCANNER_RECOVERY(IotReport.SCANNER_RECOVERY),
    NETWORK_RECOVERY(IotReport.NETWORK_RECOVERY),
    MONITOR_CAMERA_ONLINE(IotReport.MONITOR_CAMERA_ONLINE);

    /** The report that tells of this recovery; type, title and desc are its. */
    public IotReport report;
    public String type;
    public String title;
    public String desc;

    IotRecovery(IotReport report) {
        this.report = report;
        this.type = report.type;
        this.title = report.title;
        this.desc = report.desc;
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
