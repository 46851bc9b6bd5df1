package com.milavan.cnlogin.biz.h5.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.biz.login.LoginController;

/**
 * "CnAccountSecurityJSbridge": the security center opens the account-center page of a scene
 * (accountSecurityAction {scene}, e.g. "changeMobile").
 */
public class AccountSecurityJSbridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"accountSecurityAction".equals(action)) {
            return false;
        }
        JSONObject json = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        String scene = json == null ? null : json.getString("scene");
        if (TextUtils.isEmpty(scene)) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
            return true;
        }
        LoginController.getInstance().navToWebViewByScene(mContext, scene, DataProviderFactory.getDataProvider().getSite().siteId);
        callback.success();
        return true;
    }
}
