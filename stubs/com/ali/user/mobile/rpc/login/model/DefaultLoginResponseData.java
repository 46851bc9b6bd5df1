// Stand-in for the sign-in SDK's login answer (com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData).
package com.ali.user.mobile.rpc.login.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class DefaultLoginResponseData extends RpcResponse<LoginReturnData> {
}
