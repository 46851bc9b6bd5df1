/*
 * Answers session-refresh requests by starting a login through CNUniLoginService, unless
 * LoginManager reports that a login is already in place.
 */
package com.milavan.lds.biz.base.login;

import com.milavan.ap.core.mtop.ILoginProxy;
import com.milavan.ap.core.mtop.model.DoSessionRefreshParam;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.service.login.CNUniLoginService;

/**
 * 登录代理，处理登录异常
 */
public class LdsAppLoginProxy implements ILoginProxy {

    private static final String TAG = "LdsAppLoginProxy";

    private void login(final CNUniLoginService.LoginCallback callback) {
        try {
            CNUniLoginService.login(callback);
        } catch (Exception e) {
            CLog.e(TAG, "login Exception", e);

            // Exceptions from the login call are logged and passed to the callback if one exists;
            // doSessionRefresh passes null, so there they are only logged.
            if (null != callback) {
                callback.onFail(e.getLocalizedMessage(), null);
            }
        }

    }

    @Override
    public synchronized void doSessionRefresh(DoSessionRefreshParam param) {
        String chainTag = "doSessionRefresh";
        if (LoginManager.getInstance().isLogin()) {
            CLog.w(TAG, chainTag, "正在登录中，不要再调用登录");
        } else {
            CLog.w(TAG, chainTag, "准备登录");

            login(null);
        }
    }

}
