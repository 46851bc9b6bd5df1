package com.milavan.wenger_base.databases;

/** A row of the EventDataDao table. */
public class EventData {
    private Long eventId;
    private String module;
    private String reportCode;
    private String desc;
    private String errorValue;
    private String deviceId;
    private String errorReason;
    private Long eventTime;

    public EventData() {
    }

    public EventData(Long eventId, String module, String reportCode, String desc, String errorValue, String deviceId, String errorReason, Long eventTime) {
        this.eventId = eventId;
        this.module = module;
        this.reportCode = reportCode;
        this.desc = desc;
        this.errorValue = errorValue;
        this.deviceId = deviceId;
        this.errorReason = errorReason;
        this.eventTime = eventTime;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getErrorValue() {
        return errorValue;
    }

    public void setErrorValue(String errorValue) {
        this.errorValue = errorValue;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }
}
