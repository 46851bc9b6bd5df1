package com.milavan.cnlogin.base.service.login;

import java.io.Serializable;

/** An account that logged in on this device, kept for the history login page. */
public class HistoryAccount implements Serializable {
    public long userId;
    public String nick;
    public String userInputName;
    public String mobile;
    public String loginPhone;
    public String email;
    public String countryDomain;
    public String tokenKey;
    public String srcLoginType;
    public String snsType;
    /** 1 when the account has a password. */
    public int hasPwd;
    public long loginTime;

    public int isHasPwd() {
        return hasPwd;
    }
}
