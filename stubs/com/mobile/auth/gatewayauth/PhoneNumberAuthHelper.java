// Stand-in for the carrier one-key number-auth SDK (com.mobile.auth.gatewayauth): there is no SIM
// or carrier gateway here, so the environment is never available and every phone or token request
// ends in onGetFailed / onTokenFailed with a TokenRet JSON (code "600008", no carrier network).
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    public static final String CODE_NO_CARRIER = "600008";
    private static PhoneNumberAuthHelper instance;
    private final Reporter reporter = new Reporter();

    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        return instance;
    }

    public void setAuthSDKInfo(String secretKey) {
    }

    public Reporter getReporter() {
        return reporter;
    }

    public boolean isNeedUpdateMaskPhone() {
        return true;
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    private static String failure() {
        TokenRet ret = new TokenRet();
        ret.setCode(CODE_NO_CARRIER);
        ret.setMsg("no carrier network");
        return JSON.toJSONString(ret);
    }

    public void getLoginMaskPhone(int timeout, OnLoginPhoneListener listener) {
        listener.onGetFailed(failure());
    }

    public void getLoginToken(int timeout, TokenResultListener listener) {
        listener.onTokenFailed(failure());
    }

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }

        public void setLogExtension(String extension) {
        }
    }
}
