package com.milavan.cnloginsdk.constant;

/**
 * States of an Alipay authorization QR code, by the server's status code.
 */
public enum QRCodeStatusEnum {
    CREATED(0),
    SCAN(1),
    AUTH(2),
    AUTH_FAILED(3),
    INVALID(4);

    private final Integer code;

    QRCodeStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /** The state of a code, null for an unknown one. */
    public static QRCodeStatusEnum getQRCodeStatusEnum(Integer code) {
        for (QRCodeStatusEnum status : values()) {
            if (status.code.equals(code)) {
                return status;
            }
        }
        return null;
    }
}
