package com.milavan.cnlogin.biz.common.model;

/** What a login is tracked under: the page, the login type and the trace id. */
public class TrackingModel {
    public String pageName;
    public String loginType;
    public String traceId;
}
