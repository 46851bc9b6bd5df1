/*
 * Single-field payload that SimRegisterTask fills with its token and sends as "vendorRequest".
 */
package com.milavan.cnlogin.biz.register.rpc.request;

import androidx.annotation.Keep;

@Keep
public class SimRegisterRequest {
    public String vendorAccessToken;
}
