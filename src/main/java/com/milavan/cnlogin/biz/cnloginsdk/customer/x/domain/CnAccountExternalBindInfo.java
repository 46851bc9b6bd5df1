/*
 * Holds the type string of one external binding; CnmAccountInfo keeps a list of these.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain;

public class CnAccountExternalBindInfo {
    /**
     * 外部绑定类型
     */
    private String externalType;

    public String getExternalType() {
        return externalType;
    }

    public void setExternalType(String externalType) {
        this.externalType = externalType;
    }
}
