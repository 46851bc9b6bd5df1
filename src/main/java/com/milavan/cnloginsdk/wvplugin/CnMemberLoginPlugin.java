/*
 * Handles two calls that web pages make through the WindVane bridge. For "ssoLogin" it reads a
 * cnToken from the JSON params and passes it to ActivateAccount.loginBySso, then finishes the
 * hosting WebViewActivity whether or not that worked. For "getAppKey" it replies with the app key
 * held by AccountManager. Any other action returns false, so the bridge treats it as not handled.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnloginsdk.exception.ActivateAccount;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import tb.AccountManager;

/**
 * @Description 登录相关h5->native通信协议
 */
public class CnMemberLoginPlugin extends WVApiPlugin {

    private static final String SSO_LOGIN = "ssoLogin";
    private static final String GET_APP_KEY = "getAppKey";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {

        if (SSO_LOGIN.equals(action)) {

            // When params is null, login is skipped, but the page is still closed and true is
            // returned.
            if (params != null) {
                try {
                    JSONObject jsonParam = new JSONObject(params);
                    String cnToken = jsonParam.getString("cnToken");
                    //注册或登录
                    ActivateAccount.loginBySso(cnToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing cnToken ends up here. The page gets an error
                    // before it is closed below.
                    callbackContext.error();
                }
            }
            //注册或登录完成，成功或失败，都关闭当前webView
            if (mContext != null && mContext instanceof WebViewActivity) {
                ((WebViewActivity) mContext).finish();
            }
            return true;
        } else if (GET_APP_KEY.equals(action)) {
            WVResult wvResult = new WVResult(WVResult.SUCCESS);
            wvResult.addData("appKey", AccountManager.instance().getAppKey());
            callbackContext.success(wvResult);
            return true;
        }
        return false;
    }
}
