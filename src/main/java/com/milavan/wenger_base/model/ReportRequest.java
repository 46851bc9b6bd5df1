package com.milavan.wenger_base.model;

public class ReportRequest {
    // gateway API and version that OperationHttpHelper sends this report to
    public String apiName;
    public String apiVersion;
    public String feature;
    public String reportCode;
    /**
     * One occurrence is reported unless the caller sets another count.
     */
    public int count = 1;
    public String deviceId;
    public String reportTime;
    //错误编码
    public String partCode;
    //问题描述
    public String reportDesc;
}
