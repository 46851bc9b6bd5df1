/*
 * Response holder that starts as a failure: success is false, and errorMessage and h5Url are null.
 */
package com.milavan.cnlogin.biz.login.rpc.response;

import androidx.annotation.Keep;

/**
 * 账户中心H5页面Url的返回
 */
@Keep
public class AccountCenterUrlResponse {
    public boolean success = false;
    public String errorMessage = null;
    public String h5Url = null;
}
