/*
 * Error codes whose string values are returned to H5 when a bridge action fails. Each constant's
 * value equals its own name, and getByValue maps a received string back to its constant.
 */
package com.milavan.ap.jsbridge.base.bridge.enums;

import org.apache.commons.lang3.StringUtils;

public enum ErrorCodeEnum {
    /**
     * 参数校验，参数不能为空
     */
    PARAM_IS_EMPTY("PARAM_IS_EMPTY"),
    /**
     * 参数校验，参数异常
     */
    INVALID_PARAM("INVALID_PARAM"),
    /**
     * 权限异常
     */
    PERMISSION_EXCEPTION("PERMISSION_EXCEPTION"),
    /**
     * 接口异常
     */
    WINDVANE_INTERFACE_EXCEPTION("WINDVANE_INTERFACE_EXCEPTION"),
    /**
     * 未找到adapter的对应action实现
     */
    WINDVANE_ACTION_NOT_FOUND("WINDVANE_ACTION_NOT_FOUND"),

    SEND_MESSAGE_FAILED("SEND_MESSAGE_FAILED"),

    STORAGE_FAILED("STORAGE_FAILED"),

    FAILED_TO_OPEN_APP("FAILED_TO_OPEN_APP"),

    APP_NOT_FOUND("APP_NOT_FOUND"),

    UNKNOWN_ERROR("UNKNOWN_ERROR"),

    TAKE_PHOTO_FAILED("TAKE_PHOTO_FAILED"),

    NOT_SUPPORT("NOT_SUPPORT"),

    EXCEPTION("EXCEPTION"),

    FUNCTION_ON("FUNCTION_ON"),

    AI_CHECK_FAILED("AI_CHECK_FAILED"),

    NOT_FOUND("NOT_FOUND"),
    ;


    private final String value;

    ErrorCodeEnum(String value) {
        this.value = value;
    }

    /**
     * Scans every constant in declaration order. A null or unrecognised string returns null,
     * because no constant carries a null value.
     */
    public static ErrorCodeEnum getByValue(String value) {
        for (ErrorCodeEnum ece : values()) {
            if (StringUtils.equals(ece.getValue(), value)) {
                return ece;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
