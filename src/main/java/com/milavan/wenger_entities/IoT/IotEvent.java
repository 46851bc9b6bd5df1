package com.milavan.wenger_entities.IoT;

/**
 * One occurrence of a fault (iotReport) or of its end (iotRecovery, which goes out as its own
 * report) on a part of the device.
 */
public class IotEvent {
    public IotReport iotReport;
    public IotRecovery iotRecovery;
    public String errorValue;
    public String iotPart;
    public String errorReason;
    public long time = System.currentTimeMillis();

    public IotEvent(IotReport iotReport, String errorValue, String iotPart, String errorReason) {
        this.iotReport = iotReport;
        this.errorValue = errorValue;
        this.iotPart = iotPart;
        this.errorReason = errorReason;
    }

    public IotEvent(IotRecovery iotRecovery, String errorValue, String iotPart) {
        this(iotRecovery.report, errorValue, iotPart, null);
        this.iotRecovery = iotRecovery;
    }
}
