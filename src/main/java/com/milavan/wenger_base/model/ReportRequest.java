package com.milavan.wenger_base.model;

public class ReportRequest {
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
