package com.alipay.streammedia.qr;

/** An error of the QR engine, with its code. */
public class QrNativeException extends Exception {
    public enum NativeExceptionCode {
        PARAM_ERROR,
        INIT_ERROR,
        DECODE_ERROR
    }

    private final NativeExceptionCode code;

    public QrNativeException(NativeExceptionCode code) {
        super(code.name());
        this.code = code;
    }

    public NativeExceptionCode getCode() {
        return code;
    }
}
