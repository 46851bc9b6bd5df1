/*
 * Offers static entry points that look up the registered LoginBizService through ServiceFactory on
 * every call and forward to it. When no service is registered, each method logs a warning and
 * carries on instead of throwing.
 */
package com.milavan.cnlogin.base.service.login;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.sns.UccTokenInfo;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

import java.util.Map;

public class LoginBizAdapter {
    private static final String TAG = "LoginBizAdapter";

    public static String getLoginActivityName() {
        LoginBizService loginBizService = ServiceFactory.getService(LoginBizService.class);
        if (loginBizService != null) {
            return loginBizService.getLoginActivityName();
        }
        LogAdapter.w(TAG, "Service is null!");
        // Without a service, the tag string itself is returned as the activity name, so this path
        // gives a non-null placeholder rather than null.
        return TAG;
    }

    public static void getUccToken(RpcCallback2<UccTokenInfo> rpcCallback2) {
        LoginBizService loginBizService = ServiceFactory.getService(LoginBizService.class);
        if (loginBizService != null) {
            loginBizService.getUccToken(rpcCallback2);
            return;
        }
        // Without a service the callback is never invoked, so a caller waiting on it gets neither
        // a result nor an error.
        LogAdapter.w(TAG, "Service is null!");
    }

    public static void processLoginReturnData(boolean isLoginSuccess, LoginReturnData loginReturnData, Map<String, String> extraParams) {
        LoginBizService loginBizService = ServiceFactory.getService(LoginBizService.class);
        if (loginBizService != null) {
            loginBizService.processLoginReturnData(isLoginSuccess, loginReturnData, extraParams);
        } else {
            LogAdapter.w(TAG, "Service is null!");
        }
    }
}
