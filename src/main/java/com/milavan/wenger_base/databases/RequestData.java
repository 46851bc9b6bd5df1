package com.milavan.wenger_base.databases;

/** A row of the RequestDataDao table. */
public class RequestData {
    private String requestId;
    private String reportCode;
    private String apiName;
    private String reportTime;
    private String reportDesc;
    private String partCode;

    public RequestData() {
    }

    public RequestData(String requestId, String reportCode, String apiName, String reportTime, String reportDesc, String partCode) {
        this.requestId = requestId;
        this.reportCode = reportCode;
        this.apiName = apiName;
        this.reportTime = reportTime;
        this.reportDesc = reportDesc;
        this.partCode = partCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public String getPartCode() {
        return partCode;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }
}
