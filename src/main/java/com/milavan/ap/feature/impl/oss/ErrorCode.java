package com.milavan.ap.feature.impl.oss;

/**
 * Error codes of failed uploads; each value equals its name.
 */
public enum ErrorCode {
    OSS_UPLOAD_CLIENT_ERROR("OSS_UPLOAD_CLIENT_ERROR"),
    OSS_FILE_NOT_FOUND("OSS_FILE_NOT_FOUND");

    private final String value;

    ErrorCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
