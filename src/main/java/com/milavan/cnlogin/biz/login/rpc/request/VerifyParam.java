/*
 * @Keep holder of verification parameters; fromSite is an int and defaults to 0 when unset.
 */
package com.milavan.cnlogin.biz.login.rpc.request;

import androidx.annotation.Keep;

@Keep
public class VerifyParam {
    public String loginId;
    public String userId;
    public int fromSite;
    public String actionType;

    public String assignStrategy;
    public String deviceTokenKey;
    public String ivToken;
}
