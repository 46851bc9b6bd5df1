/*
 * Callbacks for the password login screen: clearing the password field, or prompting to find the
 * password with the login parameters and response.
 */
package com.milavan.cnlogin.biz.login.viewer;

import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

/**
 * 密码登录相关回调
 */
public interface AccountLoginViewer extends BaseLoginViewer{

    void clearPasswordInput();

    void showFindPasswordAlert(LoginParam loginParam, RpcResponse<LoginReturnData> rpcResponse);
}
