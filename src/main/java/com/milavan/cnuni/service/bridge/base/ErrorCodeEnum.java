/*
 * Error codes whose string value equals the constant's own name, with a reverse lookup from that
 * string back to the constant.
 */
package com.milavan.cnuni.service.bridge.base;

import android.text.TextUtils;

public enum ErrorCodeEnum {

    UNKNOWN("UNKNOWN"),
    APP_ERROR("APP_ERROR"),

    // oss token
    OSS_UPLOAD_TOKEN_ERROR("OSS_UPLOAD_TOKEN_ERROR"),
    // oss upload error
    OSS_UPLOAD_CLIENT_ERROR("OSS_UPLOAD_CLIENT_ERROR"),
    OSS_FILE_NOT_FOUND("OSS_FILE_NOT_FOUND"),
    OSS_UPLOAD_FAILED("OSS_UPLOAD_FAILED"),
    // oss service error
    OSS_UPLOAD_SERVICE_ERROR("OSS_UPLOAD_SERVICE_ERROR"),

    // error code
    NO_PHOTOS("NO_PHOTOS"),
    MERGE_PHOTOS_FAILED("MERGE_PHOTOS_FAILED"),
    SAVE_PHOTOS_FAILED("SAVE_PHOTOS_FAILED"),
    LOAD_PHOTO_FAILED("LOAD_PHOTO_FAILED"),
    INVALID_PARAM("INVALID_PARAM"),

    TAKE_PHOTO_FAILED("TAKE_PHOTO_FAILED"),
    INVALID_DATA("INVALID_DATA"),
    APP_NOT_FOUND("APP_NOT_FOUND"),
    APP_OPEN_FAILED("APP_OPEN_FAILED"),

    // h5 权限
    HY_PERMISSION_DENIED("HY_PERMISSION_DENIED"),
    EXCEPTION("EXCEPTION"),
    PERMISSION_DENIED("PERMISSION_DENIED"),
    // context not found
    CONTEXT_NOT_FOUND("CONTEXT_NOT_FOUND"),
    // nav failed
    NAV_FAILED("NAV_FAILED");;

    private final String value;

    ErrorCodeEnum(String value) {
        this.value = value;
    }

    /**
     * Linear scan comparing values with TextUtils.equals; it returns null for an unknown or null
     * value. For example, getByValue("NAV_FAILED") gives NAV_FAILED, while
     * getByValue("nav_failed") gives null because matching is case-sensitive.
     */
    public static ErrorCodeEnum getByValue(String value) {
        for (ErrorCodeEnum errorCodeEnum : values()) {
            if(TextUtils.equals(errorCodeEnum.getValue(), value)) {
                return errorCodeEnum;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
