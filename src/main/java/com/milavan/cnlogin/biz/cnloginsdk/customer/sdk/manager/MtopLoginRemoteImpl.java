/*
 * Implements MtopLoginRemote by reading Milavan state. It takes the session from
 * LoginInfoContainer, the logging-in state from LoginStatus and session validity from LoginSdkApi.
 * Any login request is routed into LoginManager, so the result reaches the given listener through
 * LoginManager's handlers.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager;

import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.base.service.session.login4android.constants.LoginStatus;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.init.LoginSdkApi;
import com.milavan.cnlogin.biz.session.LoginInfoContainer;

import app.util.LoginContext;
import app.util.LoginListener;
import app.util.MtopLoginRemote;

public class MtopLoginRemoteImpl implements MtopLoginRemote {
    @Override
    public LoginContext getLoginContext() {
        SessionInfo sessionInfo = LoginInfoContainer.getInstance().getSessionInfo();
        LogAdapter.d("cnm_login", "mtop|getLoginContext|sessionInfo=" + sessionInfo);
        // No stored session yields null rather than an empty context. A session without an account
        // id yields a context whose accountId is left unset.
        if (sessionInfo == null) {
            return null;
        }

        LoginContext loginContext = new LoginContext();
        loginContext.sessionId = sessionInfo.getSessionId();

        if (sessionInfo.getCnAccountId() != null) {
            loginContext.accountId = String.valueOf(sessionInfo.getCnAccountId());
        }

        return loginContext;
    }

    @Override
    public boolean isLogining() {
        // Reads LoginStatus rather than LoginManager's isLogin field; the two flags are separate.
        return LoginStatus.isLogining();
    }

    @Override
    public boolean isSessionValid() {
        boolean isSessionVald = LoginSdkApi.getInstance().checkSessionValid();
        LogAdapter.d("cnm_login", "mtop|isSessionValid|sessionValid=" + isSessionVald);
        return isSessionVald;
    }

    @Override
    public void login(LoginListener loginListener, boolean b) {
        LogAdapter.i("cnm_login", "MtopLoginRemoteImpl|cnm_login" + b);
        // Always asks for the login page with no bundle, whatever the boolean argument is. If a
        // login is already running, the listener still replaces the pending one.
        LoginManager.getInstance().login(loginListener, true, null);
    }
}
