/*
 * Common base for register tasks whose replies parse into RegisterCommonResponse. It only passes
 * the possibly null callback up to BaseRpcTask.
 */
package com.milavan.cnlogin.biz.register.rpc.task;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.service.rpc.BaseRpcTask;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.biz.register.rpc.response.RegisterCommonResponse;

public abstract class BaseRegisterTask2 extends BaseRpcTask<RegisterCommonResponse> {
    private static final String TAG = BaseRegisterTask2.class.getSimpleName();

    public BaseRegisterTask2(@Nullable RpcCallback<RegisterCommonResponse> callback) {
        super(callback);
    }
}
