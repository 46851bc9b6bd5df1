package com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.enums;

/** The kinds of real-person verification that the account center runs. */
public enum CnmRPTypeEnum {
    /** Face check of the account holder. */
    REAL_PERSON("REAL_PERSON"),
    /** Identity audit with certificate. */
    AUDIT_IDENTITY("AUDIT_IDENTITY");

    private final String type;

    CnmRPTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
