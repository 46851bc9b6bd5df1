package com.milavan.cnlogin.base.service.login.entity;

import java.io.Serializable;

/** A signed-in account as the sign-in server returns it (the session that login data carries). */
public class CNUserResponseData implements Serializable {
    public String sid;
    public String userId;
    public String nick;
    public String email;
    public String autoLoginToken;
    public String ssoToken;
    public String oneTimeToken;
    public String headPicLink;
    public long expires;
    public long loginTime;
}
