/*
 * Runs at most one login at a time for the Milavan session, on top of the Havana login. login sets
 * the isLogin flag under the instance lock and stores the caller's listener. It then either
 * refreshes the session with a stored refresh token or hands off to Havana. The success, failure
 * and cancel handlers each notify the listener once, clear it and reset the flag. A successful
 * session is saved to LoginInfoContainer, registered with Mtop, written to cookies and announced
 * by broadcast.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.ResponseResult;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.base.service.session.login4android.constants.LoginStatus;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.request.AutoLoginRequest;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.init.LoginSdkApi;
import com.milavan.cnlogin.biz.init.broadcast.SendBroadcastHelper;
import com.milavan.cnlogin.biz.login.Login;
import com.milavan.cnlogin.biz.session.CNCookieManager;
import com.milavan.cnlogin.biz.session.LoginInfoContainer;

import mtopsdk.mtop.intf.Mtop;

import app.util.LoginListener;

public class LoginManager{
    /**
     * True from the moment login accepts a call until a success, failure or cancel handler, or
     * resetIsLogin, clears it. It is written under the instance lock and read without the lock.
     */
    private volatile boolean isLogin = false;

    /**
     * Holds at most one pending listener. A later login call with a non-null listener replaces it,
     * even while a login is running, so only the latest caller hears the result.
     */
    private LoginListener onLoginListener;
    private static LoginManager loginManager = new LoginManager();

    public static LoginManager getInstance() {
        return loginManager;
    }

    /**
     * 通过刷新Token的方式自动登录
     *
     * @param refreshToken Token
     */
    private void autoLogin(String refreshToken) {
        LogAdapter.w("cnm_login", "do|autoLogin");
        AutoLoginRequest autoLoginRequest = new AutoLoginRequest();
        autoLoginRequest.setRefreshToken(refreshToken);
        autoLoginRequest.setAccountId(LoginSdkApi.getInstance().getCnAccountId());
        CnMemberServices.getLoginService().autoLogin(autoLoginRequest, new RpcCallback2<SessionInfo>() {
            @Override
            public void onCompletion(ResponseResult<SessionInfo> result) {
                // There are three outcomes. Success stores the returned session as an auto login.
                // An invalid-session code logs out both sides. Any other error goes through the
                // failure path, which shows a toast.
                if (result.isSuccess()) {
                    LoginManager.this.handleLoginSuccess(result.getData(), true);
                } else if (isSessionInvalidError(result.getErrorCode())) {
                    LogAdapter.w("cnm_login", "autologin failed|logout");
                    Context context = DataProviderFactory.getDataProvider().getApplicationContext();
                    LogoutManager.logout(context);
                } else {
                    LogAdapter.w("cnm_login", "autoLogin|failed");
                    LoginManager.this.handleLoginFailed(result.getErrorCode(), result.getErrorMessage(), result.getMessage());
                }
            }
        });
    }

    /**
     * Matches by prefix, so "FAIL_BIZ_401_EXPIRED" counts as an invalid session while
     * "FAIL_BIZ_400", null or "" do not.
     */
    private boolean isSessionInvalidError(String errorCode) {
        if (errorCode == null || errorCode.length() == 0) {
            return false;
        }

        if (errorCode.startsWith("FAIL_BIZ_401") ||
                errorCode.startsWith("FAIL_BIZ_402")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the session's ext map into cookies using the application context, then broadcasts
     * that the cookies were refreshed.
     */
    private void writeCookie(SessionInfo sessionInfo) {
        Context context = DataProviderFactory.getDataProvider().getApplicationContext();
        CNCookieManager.getInstance().writeCookie(sessionInfo.getExt(), context);
        SendBroadcastHelper.getInstance().sendRefreshCookieBroadcast();
    }

    public void handleLoginCanceled(String Label, String msg) {
        LogAdapter.w("cnm_login", "handleLoginCanceled|" + msg);
        if (null != onLoginListener) {
            onLoginListener.onCancel();
            onLoginListener = null;
        }
        synchronized (LoginManager.this) {
            isLogin = false;
        }
    }

    public void handleLoginFailed(String label, String toastMsg, String logMsg) {
        String msg = logMsg;
        LogAdapter.w("cnm_login", "handleLoginFailed|" + msg);
        // A non-empty toastMsg wins over logMsg for both the toast and the broadcast. For example,
        // toastMsg "Network error" with logMsg "timeout" shows "Network error"; an empty toastMsg
        // falls back to "timeout".
        if(!TextUtils.isEmpty(toastMsg)){
            msg = toastMsg;
        }
        ToastUtil.toast(msg, true);

        if (null != onLoginListener) {
            onLoginListener.onFailed();
            onLoginListener = null;
        }
        synchronized (LoginManager.this) {
            isLogin = false;
        }
        SendBroadcastHelper.getInstance().sendLoginFailedBroadcast(label, msg);
    }

    public void handleLoginSuccess(SessionInfo sessionInfo, boolean isAutoLogin) {
        LogAdapter.w("cnm_login", "handleLoginSuccess|" + sessionInfo);
        // The session must be saved first, because configAmdcRouteHeader reads it back from
        // LoginInfoContainer.
        updateLoginInfo(sessionInfo);
        
        CnmUnitManager.getInstance().configAmdcRouteHeader();
        
        if (null != onLoginListener) {
            onLoginListener.onSuccess();
            onLoginListener = null;
        }
        // Auto logins get their own broadcast and skip the login-end tracking event.
        if (isAutoLogin) {
            SendBroadcastHelper.getInstance().sendAutoLoginSuccessBroadcast();
        } else {
            TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_loginEnd_success));
            SendBroadcastHelper.getInstance().sendLoginSuccessBroadcast();
        }
        synchronized (LoginManager.this) {
            isLogin = false;
        }

    }

    public boolean isLogin() {
        return isLogin;
    }

    public void login(LoginListener listener, boolean isShowLoginPage, @Nullable Bundle bundle) {
        // This is only logged; the new listener still replaces the old one below.
        if (listener != null && null != onLoginListener) {
            LogAdapter.w("cnm_login", "already listener");
        }
        if (listener != null) {
            onLoginListener = listener;
        }
        // The check and the set happen under one lock, so two concurrent calls cannot both start a
        // login. The second call returns early, but its listener was already stored above.
        synchronized (LoginManager.this) {
            if (isLogin) {
                LogAdapter.w("cnm_login", "already logging in");
                return;
            }
            isLogin = true;
            LogAdapter.w("cnm_login", "enter login");
        }
        String refreshToken = LoginInfoContainer.getInstance().getRefreshToken();
        // A stored refresh token is tried first, as a silent login. Without one, a live Havana
        // token with no Milavan session leads to a logout rather than a new login.
        if (refreshToken != null && refreshToken.length() != 0) {
            autoLogin(refreshToken);
        } else {
            LogAdapter.i("cnm_login", "call Login.login");
            
            // LoginStatus.resetLoginFlag is called before either Havana call, the logout or the
            // login.
            if (!TextUtils.isEmpty(Login.getLoginToken())){
                LogAdapter.w("cnm_login", "call logout when cn'session empty but havana's session is valid");
                LoginStatus.resetLoginFlag();
                LogoutManager.logout(DataProviderFactory.getDataProvider().getApplicationContext());
            }else {
                LogAdapter.w("cnm_login", "call havana login");
                LoginStatus.resetLoginFlag();
                Login.login(isShowLoginPage, bundle);
            }
        }

    }

    /**
     * Rewrites cookies from the stored session and broadcasts the refresh. If no session is
     * stored, it only logs.
     */
    public void refreshSessionOfCookie() {
        SessionInfo sessionInfo = LoginInfoContainer.getInstance().getSessionInfo();
        LogAdapter.i("cnm_login", "writeCookie|session=" + sessionInfo);
        if (sessionInfo == null) {
            LogAdapter.w("cnm_login", "writeCookie|session is null");
        } else {
            writeCookie(sessionInfo);
        }
    }

    /**
     * Releases the login guard without touching the listener. The Havana cancel broadcast relies
     * on this.
     */
    public void resetIsLogin() {
        synchronized (LoginManager.this) {
            this.isLogin = false;
        }
    }

    public void updateLoginInfo(SessionInfo sessionInfo) {
        // Saving first lets updateSessionToMtopContext read the new session. The cookie write then
        // uses the argument directly.
        LoginInfoContainer.getInstance().saveSessionInfo(sessionInfo);
        updateSessionToMtopContext();
        writeCookie(sessionInfo);
    }

    public void updateSessionToMtopContext() {
        SessionInfo session = LoginInfoContainer.getInstance().getSessionInfo();
        String sid = session == null ? null : session.getSessionId();
        // A missing session or an empty session id logs Mtop out. Otherwise the session id and
        // account id are registered on the Mtop instance selected by the data provider's RPC
        // instance id.
        if (TextUtils.isEmpty(sid)) {
            Mtop.instance(DataProviderFactory.getDataProvider().getRpcInstanceId(), DataProviderFactory.getDataProvider().getApplicationContext()).logout();
        } else {
            String userId = String.valueOf(session.getCnAccountId());
            Mtop.instance(DataProviderFactory.getDataProvider().getRpcInstanceId(), DataProviderFactory.getDataProvider().getApplicationContext()).registerSessionInfo(sid, userId);
        }
        // Every sid update is tracked, with an empty account string when no session is stored.
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sidUpdate), session == null ? "" : String.valueOf(session.getCnAccountId()), new TrackMap().set("sid", sid));
    }
}
