package com.milavan.wireless.hybridx.framework.he.exception;

/**
 * The service does not support the called API.
 */
public class ApiNotSupportException extends HeApiException {

    public ApiNotSupportException(String message) {
        super(message);
    }
}
