/*
 * Single-method callback that receives the ResponseResult of a send, whether it succeeded or
 * failed.
 */
package com.milavan.cnlogin.base.service.rpc.callback;

import com.milavan.cnlogin.base.service.rpc.domain.ResponseResult;

public interface RpcCallback2<T> {
    void onCompletion(ResponseResult<T> result);
}
