/*
 * Handles three page calls through WindVane: logout, loginFromQrScan and getAccountInfo. logout
 * removes the value stored under NOW_EMPLOYY_KEY, then asks MilavanRuntime to log out and clear
 * user data before reporting success. loginFromQrScan starts QrScanActivity for a result and keeps
 * the page callback in mOnLoginFromQRScan. onActivityResult later answers that callback according
 * to the scan screen's result code. getAccountInfo fills an AccountInfo and returns it at once.
 */
package com.milavan.cnuni.service.jsbridge.account;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.common_business.utils.CNWXFeaturesModuleUtil;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.jsbridge.data.AccountInfo;
import com.taobao.login4android.scan.QrScanActivity;

/**
 * 兼容浏览器的Api
 */
public class WvCnLogin extends WvCnApiPlugin {

    public static final String TAG = "WvCnLogin";

    public static final String MODULE = "CnLogin";

    public static final String MODULE_ST = "LoginModule";

    /**
     * Request code that onActivityResult matches to pick out results coming back from the scan
     * screen.
     */
    private static final int REQUEST_CODE_LOGIN_FROM_QR_SCAN = 10001;

    public WvCnLogin() {
    }

    private void logout() {
        MilavanRuntime.getInstance().logoutWithClearUserData();
    }

    /**
     * Holds at most one pending scan callback; a second loginFromQrScan before a result arrives
     * replaces the earlier one.
     */
    private WVCallBackContext mOnLoginFromQRScan = null;

    @Override
    public boolean execute(String method, String paramStr, WVCallBackContext callbackContext) {
        if ("logout".equals(method)) {
            try {
                // The stored key is cleared before logout runs; if either step throws, a failure
                // result is sent instead of success.
                CNWXFeaturesModuleUtil.removeStorage(getContext(),null,"NOW_EMPLOYY_KEY");
                logout();
                executeSuccessCallbackOnUiThread(method, callbackContext);
            } catch (Exception e) {
                e.printStackTrace();
                handlerSimpleFailedResult(callbackContext);
            }
            return true;
        } else if ("loginFromQrScan".equals(method)) {
            try {
                // Expects a JSON object with key_scanParam; a null or non-object parameter string
                // throws and leads to a failure result through the catch.
                JSONObject paramsModel = JSON.parseObject(paramStr);
                String key_scanParam = paramsModel.getString("key_scanParam");

                // getContext must be an Activity here; otherwise the cast throws and the page gets
                // a failure result without the callback being stored.
                Intent intent = new Intent(getContext(), QrScanActivity.class);
                intent.putExtra("key_scanParam", key_scanParam);
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE_LOGIN_FROM_QR_SCAN);

                // Stored only after the launch call returns, so a launch that throws leaves no
                // pending callback.
                mOnLoginFromQRScan = callbackContext;
            } catch (Exception e) {
                e.printStackTrace();
                handlerSimpleFailedResult(callbackContext);
            }
            return true;
        } else if ("getAccountInfo".equals(method)) {
            getAccountInfo(method,callbackContext);
            return true;
        }

        return false;
    }

    /**
     * 获取用户账户信息
     */
    public void getAccountInfo(String method,WVCallBackContext callbackContext) {
        AccountInfo data = new AccountInfo();
        data.initCNLoginInfo();
        executeSuccessCallbackOnUiThread(method,callbackContext,data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Success is sent only when the scan screen returns RESULT_OK. The stored callback is
            // cleared, so a later result with this code does not reuse it.
            case REQUEST_CODE_LOGIN_FROM_QR_SCAN: //从扫码登陆返回
                WVCallBackContext callback = mOnLoginFromQRScan;
                mOnLoginFromQRScan = null;
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        executeSuccessCallbackOnUiThread(null, callback);
                    } else {
                        handlerSimpleFailedResult(callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If sending the result throws, the same callback is answered with a
                    // param-null failure instead.
                    handlerParamNullResult(callback);
                }
                break;
        }
    }

}
