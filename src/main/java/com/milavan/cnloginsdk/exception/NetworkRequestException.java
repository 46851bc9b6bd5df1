package com.milavan.cnloginsdk.exception;

/**
 * A synchronous login SDK request that the gateway answered with an error.
 */
public class NetworkRequestException extends Exception {

    private final String errorCode;

    public NetworkRequestException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
