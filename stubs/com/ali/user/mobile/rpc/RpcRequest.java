// Stand-in for the sign-in SDK's server request (com.ali.user.mobile.rpc.RpcRequest): the project's own
// login module's (com.milavan.cnlogin.base.service.rpc.domain.RpcRequest) plus a timeout.
package com.ali.user.mobile.rpc;

public class RpcRequest extends com.milavan.cnlogin.base.service.rpc.domain.RpcRequest {
    public int timeoutMilliSecond;
}
