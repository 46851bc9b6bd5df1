/*
 * Carries an account id and refresh token on top of the device, tenant and app fields that the
 * base request constructor fills in.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.request;

public class AutoLoginRequest extends BaseLoginRequest {
    private Long accountId;
    private String refreshToken;

    /**
     * Chains to the base constructor, so creating one reads the data provider at once.
     */
    public AutoLoginRequest() {
        super();
    }

    public Long getAccountId() {
        return accountId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
