package com.milavan.cnlogin.base.service.login;

/** Fields every login request carries besides the member-center ones. */
public class LoginRequestBase extends MemberRequestBase {
    public long t = System.currentTimeMillis();
    public String deviceTokenKey;
    public String deviceTokenSign;
    public String hid;
}
