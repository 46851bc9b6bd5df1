/*
 * Error codes for mtop handling, each holding its own name as its string value.
 */
package com.milavan.ap.core.mtop;

public enum MtopErrorCodeEnum {

    /**
     * mtop的回调中出现了异常
     */
    EXCEPTION_IN_MTOP_ON_SUCCESS("EXCEPTION_IN_MTOP_ON_SUCCESS");

    /**
     * Public and non-final, so callers can overwrite the value for every user of this constant.
     */
    public String value;

    MtopErrorCodeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

}
