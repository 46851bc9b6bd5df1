/*
 * Connects mtop's remote-login interface to CNUniLoginService. getLoginContext and isSessionValid
 * read the current session from that service. login forwards the mtop listener through a
 * LoginCallback. isLogining always returns false, so callers never see a login as in progress.
 */
package com.milavan.cnuni.service.mtop;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;

public class CnUniMtopLoginRemoteImpl implements IRemoteLogin {
    @Override
    public LoginContext getLoginContext(){
        LoginContext loginContext = new LoginContext();
        StringBuilder logBuilder = new StringBuilder("mtop|getLoginContext");
        logBuilder.append("|");
        logBuilder.append("CnSid=");
        logBuilder.append(CNUniLoginService.getCnSid());
        logBuilder.append(",");
        logBuilder.append("CnAccountId:");
        logBuilder.append((CNUniLoginService.getCnUserId()));
        // userId stays null when getCnUserId returns null; otherwise it is converted with
        // String.valueOf.
        loginContext.sid = CNUniLoginService.getCnSid();
        if(CNUniLoginService.getCnUserId() !=  null){
            loginContext.userId = String.valueOf(CNUniLoginService.getCnUserId());
        }
        return loginContext;
    }
    @Override
    public boolean isLogining(){
        return false;
    }
    @Override
    public boolean isSessionValid(){
        boolean sessionValid = CNUniLoginService.checkSessionValid();
        StringBuilder logBuilder = new StringBuilder("mtop|isSessionValid");
        logBuilder.append("|");
        logBuilder.append("sessionValid=");
        logBuilder.append(sessionValid);
        return sessionValid;
    }
    @Override
    public void login(final onLoginListener listener, boolean refresh){
        CLog.e("cnm_module", "cnm_login", "MtopLoginRemoteImpl|cnm_login");
        CNUniLoginService.login(new CNUniLoginService.LoginCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onLoginSuccess();
                }
            }

            @Override
            public void onFail(String errorCode, String message) {
                if (listener != null) {
                    listener.onLoginFail();
                }
            }
        });
    }
}
