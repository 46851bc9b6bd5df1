/*
 * Pairs a scan timestamp with a stored task; each obtain method reads one task field and returns
 * null while no task is set.
 */
package com.milavan.cs.scan;

import com.milavan.cs.auth.database.entity.TaskDo;

public class ScanParcelInfo {

    /**
     * 包裹的扫描时间
     */
    public long scanTime;
    public TaskDo taskDo;

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String obtainOrderNumber() {
        return taskDo == null ? null : taskDo.getTrackingNumber();
    }

    public String obtainTaskCode() {
        return taskDo == null ? null : taskDo.getTaskCode();
    }

    public String obtainZipCode() {
        return taskDo == null ? null : taskDo.getToZipCode();
    }
}
