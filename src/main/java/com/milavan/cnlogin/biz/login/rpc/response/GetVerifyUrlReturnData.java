/*
 * Plain @Keep holder for a url and token pair, both null until set.
 */
package com.milavan.cnlogin.biz.login.rpc.response;

import androidx.annotation.Keep;

/**
 * GetVerifyUrlReturnData
 *
 */
@Keep
public class GetVerifyUrlReturnData {
    public String url;
    public String token;
}
