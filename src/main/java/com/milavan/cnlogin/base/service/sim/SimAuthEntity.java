/*
 * Immutable holder for a masked phone number and a protocol name and URL. All three are set once
 * in the constructor without null checks and have getters only.
 */
package com.milavan.cnlogin.base.service.sim;

public class SimAuthEntity {
    private String maskPhoneNum;
    private String simProtocolName;
    private String simProtocolUrl;

    public SimAuthEntity(String maskPhoneNum, String simProtocolName, String simProtocolUrl) {
        this.maskPhoneNum = maskPhoneNum;
        this.simProtocolName = simProtocolName;
        this.simProtocolUrl = simProtocolUrl;
    }

    public String getMaskPhoneNum() {
        return maskPhoneNum;
    }

    public String getSimProtocolName() {
        return simProtocolName;
    }

    public String getSimProtocolUrl() {
        return simProtocolUrl;
    }
}
