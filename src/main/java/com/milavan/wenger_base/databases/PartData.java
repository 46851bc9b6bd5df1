package com.milavan.wenger_base.databases;

/** A row of the PartDataDao table. */
public class PartData {
    private String partCode;
    private boolean fault;
    private Long updateTime;

    public PartData() {
    }

    public PartData(String partCode, boolean fault, Long updateTime) {
        this.partCode = partCode;
        this.fault = fault;
        this.updateTime = updateTime;
    }

    public String getPartCode() {
        return partCode;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public boolean getFault() {
        return fault;
    }

    public void setFault(boolean fault) {
        this.fault = fault;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
