package com.milavan.cnuni.service.scan;

import java.util.List;

/**
 * Remote setting "scan-upload-config": whether scan images are uploaded, and for which couriers
 * and departments (stations).
 */
public class ScanUploadConfig {
    private boolean needUpload;
    private List<String> courierIds;
    private List<String> departmentIds;

    public boolean getNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public List<String> getCourierIds() {
        return courierIds;
    }

    public void setCourierIds(List<String> courierIds) {
        this.courierIds = courierIds;
    }

    public List<String> getDepartmentIds() {
        return departmentIds;
    }

    public void setDepartmentIds(List<String> departmentIds) {
        this.departmentIds = departmentIds;
    }
}
