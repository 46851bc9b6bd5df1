/*
 * Result body that the register submit tasks have RpcService parse each reply into, as
 * RpcResponse<RegisterCommonResponse>.
 */
package com.milavan.cnlogin.biz.register.rpc.response;

import androidx.annotation.Keep;

@Keep
public class RegisterCommonResponse {
    public long havanaId;
    public String sdkSessionId;
    public String h5Url;
    public String continueLoginToken;
    public boolean needDowngrade;
    public String codeLength;
}
