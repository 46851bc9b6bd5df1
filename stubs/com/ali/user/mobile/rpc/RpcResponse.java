// Stand-in for the sign-in SDK's server answer (com.ali.user.mobile.rpc.RpcResponse).
package com.ali.user.mobile.rpc;

public class RpcResponse<T> {
    public int code;
    public String message;
    public String actionType;
    public T returnValue;
}
