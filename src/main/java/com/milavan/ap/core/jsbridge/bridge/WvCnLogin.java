/*
 * Exposes account actions to the page. getAccountInfo answers at once with an AccountInfo filled
 * by initCNLoginInfo. logout asks the login SDK adapter to sign out, answers only from its
 * callback and logs the outcome either way.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.account.AccountInfo;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.adapter.CNUniLoginSDKAdapter;

/**
 * 【统一登录】容器与native对账号登录和鉴权 jsapi#CnLogin
 */
public class WvCnLogin extends BaseWVApiPlugin {
    public static final String TAG = "WvCnLogin";

    public static final String MODULE = "CnLogin";

    private final static String ACTION_GET_ACCOUNT_INFO = "getAccountInfo";

    private final static String ACTION_LOGOUT = "logout";

    @WindVaneAction(callbackOnUiThread = false,
            uiThread = false,
            isCheckParamEmpty = false,
            nameList = ACTION_GET_ACCOUNT_INFO)
    public void getAccountInfo(final WvActionParam wvActionParam) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.initCNLoginInfo();
        handlerSuccessResult(wvActionParam, accountInfo);
    }

    /**
     * 登出
     *
     * @param wvActionParam wvAction  参数
     */
    @WindVaneAction(isCheckParamEmpty = false,
            nameList = ACTION_LOGOUT)
    public void logout(final WvActionParam wvActionParam) {

        // Nothing reaches the page until the SDK calls back; on failure the SDK's error code and
        // message are passed through unchanged.
        CNUniLoginSDKAdapter.getInstance().logout(new CNUniLoginService.LogoutCallback() {

            @Override
            public void onSuccess() {
                ApLog.i(TAG, "logout", "成功登出");
                handlerSuccessResult(wvActionParam, null);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                ApLog.i(TAG, "logout", "登出失败。" + "errorCode=" + errorCode + "," + "errorMessage=" + errorMessage);
                handlerFailedResult(wvActionParam, errorCode, errorMessage);
            }
        });
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
