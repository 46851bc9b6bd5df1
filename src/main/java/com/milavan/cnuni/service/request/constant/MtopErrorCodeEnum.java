/*
 * Enumerates Mtop error codes; the single constant carries a value equal to its own name.
 */
package com.milavan.cnuni.service.request.constant;

public enum MtopErrorCodeEnum {
    EXCEPTION_IN_MTOP_ON_SUCCESS("EXCEPTION_IN_MTOP_ON_SUCCESS");

    public String value;

    private MtopErrorCodeEnum( String value ) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
