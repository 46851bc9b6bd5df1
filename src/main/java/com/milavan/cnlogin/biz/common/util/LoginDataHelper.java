package com.milavan.cnlogin.biz.common.util;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.base.service.login.entity.CNUserResponseData;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.base.service.session.SessionModel;
import com.milavan.cnlogin.base.service.session.login4android.session.ISession;
import com.milavan.cnlogin.base.service.session.login4android.session.SessionManager;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;

import java.util.Map;

/**
 * Turns a login answer into the signed-in state: the session (LoginReturnData.data) is stored, the
 * account goes to the history list, the login type is remembered for the next login page, and
 * the login result is broadcast ("com.ali.user.sdk.login.SUCCESS" / "...FAIL"). A successful answer
 * without a session (a step such as sending a code) changes nothing.
 */
public class LoginDataHelper {
    private static final String TAG = "login.LoginDataHelper";

    public static void processLoginReturnData(boolean isLoginSuccess, LoginReturnData loginReturnData, Map<String, String> extraParams) {
        CNUserResponseData session = null;
        if (isLoginSuccess && loginReturnData != null && !TextUtils.isEmpty(loginReturnData.data)) {
            try {
                session = JSON.parseObject(loginReturnData.data, CNUserResponseData.class);
            } catch (Exception e) {
                LogAdapter.e(TAG, "login data unreadable", e);
            }
        }
        if (!isLoginSuccess) {
            Intent fail = new Intent("com.ali.user.sdk.login.FAIL");
            fail.putExtra("errorCode", 0);
            fail.putExtra("message", "login failed");
            BroadCastHelper.sendLocalBroadCast(fail);
            return;
        }
        // a successful step without a session (e.g. a code was sent) is no login yet
        if (session == null || TextUtils.isEmpty(session.sid)) {
            return;
        }
        session.loginTime = System.currentTimeMillis();
        SessionManager.getInstance().injectSession(session, loginReturnData.site);

        String loginType = extraParams == null ? null : extraParams.get("loginType");
        HistoryAccount account = new HistoryAccount();
        try {
            account.userId = Long.parseLong(session.userId);
        } catch (Exception e) {
            account.userId = 0;
        }
        account.nick = session.nick;
        account.email = session.email;
        account.userInputName = loginReturnData.showLoginId;
        account.srcLoginType = loginType;
        account.loginTime = session.loginTime;
        if (loginReturnData.extMap != null) {
            account.tokenKey = loginReturnData.extMap.get("deviceTokenKey");
            account.loginPhone = loginReturnData.extMap.get("loginPhone");
            account.countryDomain = loginReturnData.extMap.get("countryDomain");
            account.hasPwd = "true".equals(loginReturnData.extMap.get("hasPwd")) ? 1 : 0;
        }
        SecurityGuardManagerWraper.putLoginHistory(account);
        if (!TextUtils.isEmpty(loginType)) {
            SharedPreferencesUtil.saveData("login_type", loginType);
        }

        Intent success = new Intent("com.ali.user.sdk.login.SUCCESS");
        success.putExtra("nick", session.nick);
        success.putExtra("uid", session.userId);
        if (!TextUtils.isEmpty(loginType)) {
            success.putExtra("loginType", loginType);
        }
        if (!TextUtils.isEmpty(loginReturnData.showLoginId)) {
            success.putExtra("login_account", loginReturnData.showLoginId);
        }
        BroadCastHelper.sendLocalBroadCast(success);
    }

    /** The stored form of the current session (for the session list). */
    public static SessionModel sessionToModel(ISession session) {
        SessionModel model = new SessionModel();
        if (session == null) {
            return model;
        }
        model.sid = session.getSid();
        model.userId = session.getUserId();
        model.nick = session.getNick();
        model.email = session.getEmail();
        model.autoLoginToken = session.getLoginToken();
        model.site = session.getLoginSite();
        model.loginTime = System.currentTimeMillis();
        return model;
    }
}
