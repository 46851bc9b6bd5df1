package com.milavan.wireless.hybridx.framework.he.exception;

/**
 * The API has no service behind it: the host app must provide one.
 */
public class ApiNeedSupportYourselfException extends HeApiException {

    public ApiNeedSupportYourselfException(String message) {
        super(message);
    }
}
