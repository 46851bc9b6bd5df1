package com.milavan.cnlogin.ext.utils;

import com.milavan.cnlogin.base.service.login.ErrorInterface;

/**
 * Failures that the ext module reports itself, when a gateway answer can't be used.
 */
public enum MtopErrorEnum implements ErrorInterface {
    PARSE_MTOP_DATA_ERROR("PARSE_MTOP_DATA_ERROR", "Failed to parse the response data");

    private final String errorCode;
    private final String errorMessage;

    MtopErrorEnum(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
