/*
 * Carries the outcome of an operation as an event: a success flag fixed at construction, plus an
 * optional error code, message and system-error flag. Each setter and copyProperties returns the
 * same instance, so calls can be chained.
 */
package com.milavan.cnuni.common_business.event;

import androidx.annotation.NonNull;

public class BaseEvent {
    protected boolean isSuccess;

    protected String message;

    protected String errorCode;

    protected boolean isSystemError;

    public BaseEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @NonNull
    public BaseEvent copyProperties(@NonNull MtopErrorEvent mtopErrorEvent) {
        this.errorCode = mtopErrorEvent.getRetCode();
        this.message = mtopErrorEvent.getRetMsg();
        this.isSystemError = mtopErrorEvent.isSystemError();
        return this;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @NonNull
    public String getMessage() {
        return message == null ? "" : message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isSystemError() {
        return isSystemError;
    }

    @NonNull
    public BaseEvent setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @NonNull
    public BaseEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    @NonNull
    public BaseEvent setSystemError(boolean systemError) {
        isSystemError = systemError;
        return this;
    }
}
