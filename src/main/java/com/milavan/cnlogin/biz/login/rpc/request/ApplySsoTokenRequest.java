package com.milavan.cnlogin.biz.login.rpc.request;

/**
 * 申请SSO token：the master app asks for a token that the slave (quick app) logs in with.
 */
public class ApplySsoTokenRequest {
    public String slaveAppKey;
    public String masterAppKey;
    public String ssoVersion;
    public String slaveBundleId;
    public String targetUrl;
    public String hid;
}
