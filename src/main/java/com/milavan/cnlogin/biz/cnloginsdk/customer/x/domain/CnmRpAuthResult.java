/*
 * Outcome of an rp authentication step: a business code, its message and a resultFrom string, all
 * nullable strings with plain getters and setters.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain;

public class CnmRpAuthResult {
    private String bizCode;
    private String bizMsg;
    private String resultFrom;

    public String getBizCode() {
        return bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public String getResultFrom() {
        return resultFrom;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public void setResultFrom(String resultFrom) {
        this.resultFrom = resultFrom;
    }
}
