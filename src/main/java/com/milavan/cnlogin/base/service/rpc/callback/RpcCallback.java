/*
 * Receives an RpcResponse through one of three outcomes: success, business error or system error.
 */
package com.milavan.cnlogin.base.service.rpc.callback;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

/**
 * 请求callback
 */
public interface RpcCallback<T> {
    void onSuccess(RpcResponse<T> result);

    void onError(RpcResponse<T> result);

    void onSystemError(RpcResponse<T> result);
}
