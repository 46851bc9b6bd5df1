/*
 * Parameter object for the customer-scoped "New" token call. It pairs the preset routing settings
 * (version "1.0", both flags true) with two caller-set strings, bizSource and verifyType. Both
 * start null and the class does no validation. A caller that skips a setter leaves that value
 * null.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Customer-scoped token request with the same fields as
 * MtopMilavanCnmemberGetRPVerifyTokenNewRequest; only API_NAME differs. Unlike the token request
 * without "New", it carries bizSource and verifyType.
 */
public class MtopMilavanCnmemberCustomerGetRPVerifyTokenNewRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.cnmember.customer.getRPVerifyTokenNew";

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    /** 版本号 */
    private String VERSION = "1.0";

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /** 是否需要ecode */
    private boolean NEED_ECODE = true;

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    /** 是否需要session */
    private boolean NEED_SESSION = true;

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /* 调用方 */
    private String bizSource = null;

    public String getBizSource() {
        return this.bizSource;
    }

    public void setBizSource(String bizSource) {
        this.bizSource = bizSource;
    }

    /* 验证类型 */
    private String verifyType = null;

    public String getVerifyType() {
        return this.verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }
}
