package com.milavan.cs.global.es.db.bean;

/**
 * A status operation of the old database; needConfirm is set when the row also had a photo, so a
 * confirm task follows it.
 */
public class OldTask {
    public long id;
    public String taskCode;
    public boolean needConfirm;
    public String operateType;
    public String featureForReport;
    public String employeeId;
    public String path;
    public long time;

    public OldTask(String taskCode, boolean needConfirm) {
        this.taskCode = taskCode;
        this.needConfirm = needConfirm;
    }
}
