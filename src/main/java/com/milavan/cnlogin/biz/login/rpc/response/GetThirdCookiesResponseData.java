package com.milavan.cnlogin.biz.login.rpc.response;

import androidx.annotation.Keep;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

/**
 * get third cookies ResponseData
 *
 */
@Keep
public class GetThirdCookiesResponseData extends RpcResponse<String []> {
    /**
     * 实际的 cookie 值
     */
    public String [] returnValue;
}
