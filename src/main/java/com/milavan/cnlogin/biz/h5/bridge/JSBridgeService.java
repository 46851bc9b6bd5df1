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
 * "CnWVJSBridge": the login H5 pages (verification, register, find password) hand their outcome
 * to the app.
 * <ul>
 * <li>setLoginResult {result, token, scene}: ends the page with that result ("success" logs in
 * with the token, "cnlogin_success", "cnlogin_fail", "cancel");</li>
 * <li>closeWebView: ends the page as cancelled.</li>
 * </ul>
 */
public class JSBridgeService extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("setLoginResult".equals(action)) {
            setLoginResult(params, callback);
            return true;
        }
        if ("closeWebView".equals(action)) {
            if (!(mContext instanceof WebViewerActivity)) {
                callback.error(new WVResult(WVResult.PARAM_ERR));
                return true;
            }
            callback.success();
            ((WebViewerActivity) mContext).finishWithResult(WebViewerActivity.RESULT_CANCEL, null);
            return true;
        }
        return false;
    }

    private void setLoginResult(String params, WVCallBackContext callback) {
        JSONObject json = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        String result = json == null ? null : json.getString("result");
        if (TextUtils.isEmpty(result) || !(mContext instanceof WebViewerActivity)) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
            return;
        }
        WebViewerActivity activity = (WebViewerActivity) mContext;
        LoginParam loginParam = activity.mLoginParam != null ? activity.mLoginParam : new LoginParam();
        if (!TextUtils.isEmpty(json.getString("token"))) {
            loginParam.token = json.getString("token");
        }
        if (!TextUtils.isEmpty(json.getString("scene"))) {
            loginParam.scene = json.getString("scene");
        }
        callback.success();
        activity.finishWithResult(result, loginParam);
    }
}
