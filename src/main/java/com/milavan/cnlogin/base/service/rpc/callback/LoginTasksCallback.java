/*
 * Listener for a login task's outcome: success receives the response, failure receives an
 * RpcTaskException carrying the code, and cancellation carries no data.
 */
package com.milavan.cnlogin.base.service.rpc.callback;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcTaskException;

/**
 * callback for login task.
 */
public interface LoginTasksCallback<T> {

    public void onSuccess(RpcResponse<T> result);

    public void onFail(RpcTaskException<T> result);

    public void onCancel();
}
