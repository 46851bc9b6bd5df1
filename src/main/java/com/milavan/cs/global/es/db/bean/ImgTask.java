package com.milavan.cs.global.es.db.bean;

/**
 * A photo of the old database waiting to be uploaded: from a task row (isRecord false) or a task
 * record row (isRecord true). id is the new task's row id once it is written.
 */
public class ImgTask {
    public long id;
    public String employeeId;
    public String path;
    public String taskCode;
    public String trackingNumber;
    public long time;
    public String operateType;
    public String featureForReport;
    public boolean isRecord;
    public boolean isAbnormal;

    public ImgTask(String employeeId, String path, String taskCode, String trackingNumber, long time,
                   String operateType, String featureForReport, boolean isRecord, boolean isAbnormal) {
        this.employeeId = employeeId;
        this.path = path;
        this.taskCode = taskCode;
        this.trackingNumber = trackingNumber;
        this.time = time;
        this.operateType = operateType;
        this.featureForReport = featureForReport;
        this.isRecord = isRecord;
        this.isAbnormal = isAbnormal;
    }
}
