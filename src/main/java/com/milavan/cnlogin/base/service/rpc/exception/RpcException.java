package com.milavan.cnlogin.base.service.rpc.exception;

/** A call that could not be made (e.g. missing key). */
public class RpcException extends RuntimeException {
    public RpcException(String message) {
        super(message);
    }
}
