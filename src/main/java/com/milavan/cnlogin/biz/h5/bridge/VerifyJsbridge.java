package com.milavan.cnlogin.biz.h5.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.biz.h5.WebViewerActivity;

/**
 * "CnVerifyJSBridge": the identity verification page reports its outcome.
 * verifyResult {success, ivToken}: a passed check continues the login with the verification token
 * ("success"); a failed one ends it ("cnlogin_fail").
 */
public class VerifyJsbridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"verifyResult".equals(action)) {
            return false;
        }
        JSONObject json = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        if (json == null || !(mContext instanceof WebViewerActivity)) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
            return true;
        }
        WebViewerActivity activity = (WebViewerActivity) mContext;
        String ivToken = json.getString("ivToken");
        boolean passed = json.getBooleanValue("success") && !TextUtils.isEmpty(ivToken);
        LoginParam loginParam = activity.mLoginParam != null ? activity.mLoginParam : new LoginParam();
        if (passed) {
            loginParam.ivToken = ivToken;
        }
        callback.success();
        activity.finishWithResult(passed ? WebViewerActivity.RESULT_SUCCESS : WebViewerActivity.RESULT_CNLOGIN_FAIL, loginParam);
        return true;
    }
}
