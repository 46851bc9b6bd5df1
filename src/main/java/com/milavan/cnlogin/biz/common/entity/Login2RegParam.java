package com.milavan.cnlogin.biz.common.entity;

/** What a login that turns out to need a registration hands to the register step. */
public class Login2RegParam {
    public String h5Url;
    public boolean needAlert;
    public boolean needTaobao;
    public String token;
    public String tips;
}
