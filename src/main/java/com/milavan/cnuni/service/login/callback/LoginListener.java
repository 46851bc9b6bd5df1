/*
 * Receives login-state events; the V2 adapter raises login, logout, session-refresh failure and
 * login-page-show from SDK broadcasts.
 */
package com.milavan.cnuni.service.login.callback;

public interface LoginListener {
    void onRefreshSessionFailed(int errorCode, String errorMsg);
    void onSwitchEmployee(Long employeeId);

    void onLoginPageShow();

    void onGetUserFullInfo(boolean literatiEnable);

    void onLogin();

    void onLogout();
}
