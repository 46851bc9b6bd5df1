/*
 * Contract for the RPC transport. The two generic remoteBusiness overloads send a request, deliver
 * a typed RpcResponse to an RpcCallback and return a Cancelable, while send reports through
 * RpcCallback2 instead. Header setting, the device id, logout and before/after result hooks are
 * also exposed.
 */
package com.milavan.cnlogin.base.service.rpc;

import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

/**
 * rpc service interface.
 */
public interface RpcService {

    public <T> Cancelable remoteBusiness(RpcRequest rpcRequest, RpcCallback<T> rpcCallback, TypeReference<RpcResponse<T>> typeReference);

    /**
     * Same as the first overload plus an extra URL string, whose use is left to the
     * implementation.
     */
    public <T> Cancelable remoteBusiness(RpcRequest rpcRequest, String enalePostUrl, RpcCallback<T> rpcCallback, TypeReference<RpcResponse<T>> typeReference);

    public void send(Object rpcRequest, Class resultClz, RpcCallback2 rpcCallback, Class dataClz);

    public void setHeader(String key, String value);

    public String getDeviceId();

    public void logout();

    public void handleAfter(Object result);

    public void handleBefore(Object result);
}
