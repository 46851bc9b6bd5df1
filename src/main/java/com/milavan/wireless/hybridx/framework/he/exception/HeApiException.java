package com.milavan.wireless.hybridx.framework.he.exception;

/**
 * Thrown by an SDK when an API cannot run; CustomApi turns its subtypes into failures.
 */
public class HeApiException extends RuntimeException {

    public HeApiException(String message) {
        super(message);
    }
}
