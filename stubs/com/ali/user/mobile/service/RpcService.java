// Stand-in for the sign-in SDK's server call service (com.ali.user.mobile.service.RpcService).
package com.ali.user.mobile.service;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.rpc.RpcResponse;

public interface RpcService {
    void remoteBusiness(RpcRequest request, Class<? extends RpcResponse> responseClass, RpcRequestCallback callback);
}
