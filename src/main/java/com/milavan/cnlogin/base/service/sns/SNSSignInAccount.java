package com.milavan.cnlogin.base.service.sns;

/** An account signed in through a third-party (SNS) login. */
public class SNSSignInAccount {
    public String snsType;
    public String token;
    public String bindProtocolUrl;
    public boolean supportOverseaMobile;
}
