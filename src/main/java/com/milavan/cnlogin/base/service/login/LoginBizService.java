/*
 * Defines the login behaviour supplied from outside this package: showing and dismissing loading,
 * toasts, and handlers for a login RPC response (error, H5 page, success) plus SMS, token and
 * registration-binding flows. It also covers UCC token retrieval, the login activity name and
 * post-processing of login return data. LoginBizAdapter resolves an implementation through
 * ServiceFactory and forwards only getLoginActivityName, getUccToken and processLoginReturnData to
 * it.
 */
package com.milavan.cnlogin.base.service.login;

import android.app.Activity;

import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.callback.LoginTasksCallback;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.sns.SNSSignInAccount;
import com.milavan.cnlogin.base.service.sns.UccTokenInfo;

import java.util.Map;

public interface LoginBizService {
    void dismissLoading(Activity activity);

    String getLoginActivityName();

    void getUccToken(RpcCallback2<UccTokenInfo> rpcCallback2);

    void onError(Activity activity, RpcResponse<LoginReturnData> rpcResponse);

    void onH5(Activity activity, RpcResponse<LoginReturnData> rpcResponse, UrlParam urlParam, LoginTasksCallback<LoginReturnData> loginTasksCallback);

    void onLoginSuccess(SNSSignInAccount signInAccount, RpcResponse<LoginReturnData> rpcResponse);

    void onRegBind(Activity activity, String sceneId);

    void onSMSLogin(Activity activity, SNSSignInAccount signInAccount);

    void onTokenLogin(Activity activity, String token, String traceId);

    void processLoginReturnData(boolean isLoginSuccess, LoginReturnData loginReturnData, Map<String, String> extraParams);

    void showLoading(Activity activity);

    void toast(String message);
}
