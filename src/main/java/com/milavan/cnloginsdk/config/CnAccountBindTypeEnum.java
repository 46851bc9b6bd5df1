package com.milavan.cnloginsdk.config;

/**
 * Kind of account that another platform's account is bound to, with the value the server knows it by.
 */
public enum CnAccountBindTypeEnum {
    PERSONAL_ACCOUNT("personal");

    private final String val;

    CnAccountBindTypeEnum(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
