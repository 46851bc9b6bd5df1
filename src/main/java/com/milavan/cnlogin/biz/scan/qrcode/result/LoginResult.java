package com.milavan.cnlogin.biz.scan.qrcode.result;

import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;

/**
 * Outcome of a QR code login poll: a result code and message, and for an "H5" action the page to
 * open with its login data.
 */
public class LoginResult {
    /** A poll that could not reach the server; the code stays valid and polling goes on. */
    public static final int CODE_NETWORK = -105;

    private final int resultCode;
    private final String resultMsg;
    private final String actionType;
    private final String url;
    private final LoginReturnData loginData;

    public LoginResult(int resultCode, String resultMsg, String actionType, String url, LoginReturnData loginData) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.actionType = actionType;
        this.url = url;
        this.loginData = loginData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getActionType() {
        return actionType;
    }

    public String getUrl() {
        return url;
    }

    public LoginReturnData getLoginData() {
        return loginData;
    }
}
