package com.milavan.cnlogin.base.service.rpc.exception;

/**
 * A failed gateway call: code names the failure kind, extCode carries the gateway's own ret code.
 */
public class RpcException extends RuntimeException {
    private int code;
    private String msg;
    private String extCode;

    public RpcException(String message) {
        super(message);
        this.msg = message;
    }

    public RpcException(int code, String msg, String extCode) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.extCode = extCode;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtCode() {
        return extCode;
    }
}
