/*
 * Holds an SSO token given at construction, with the token type fixed to "CN_SSO_TOKEN". Both
 * fields are private and have only getters, so neither changes after construction.
 */
package com.milavan.cnlogin.biz.login.rpc.request;

import com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.request.BaseLoginRequest;

/**
 * Login Request
 *
 */

public class LoginRequest extends BaseLoginRequest {

    private String tokenType = "CN_SSO_TOKEN";
    private String havanaSsoToken;

    public LoginRequest(String havanaSsoToken) {
        this.havanaSsoToken = havanaSsoToken;
    }

    public String getHavanaSsoToken() {
        return havanaSsoToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}
