/*
 * Receives a requested auth token, or an error code and message.
 */
package com.milavan.cnlogin.base.service.sim;

public interface NumAuthTokenCallback {
    void onGetAuthTokenSuccess(String token);
    void onGetAuthTokenFail(int errorCode, String msg);
}
