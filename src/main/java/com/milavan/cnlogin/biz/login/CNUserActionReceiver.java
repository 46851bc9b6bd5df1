/*
 * Turns incoming login-SDK broadcast actions into this app's own LoginAction notifications.
 * onReceive clears the current login source, then matches the intent action against a fixed set of
 * strings. Where a flow ends, it resets the shared LoginStatus flags and browserRefUrl, reports
 * failures and cancels to the LoginManager singleton, and rebroadcasts through BroadCastHelper.
 * Session cleanup at login start runs through Coordinator, and whether an account switch is in
 * progress decides between clearing only cookies and clearing the whole session. An action that
 * matches no branch has no effect beyond the login-source reset.
 */
package com.milavan.cnlogin.biz.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.milavan.cnlogin.base.service.login.LoginFrom;
import com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginAction;
import com.milavan.cnlogin.base.service.session.login4android.constants.LoginStatus;
import com.milavan.cnlogin.base.service.session.login4android.session.SessionManager;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnlogin.biz.common.model.LoginType;

import java.util.HashMap;
import java.util.Map;

public class CNUserActionReceiver extends BroadcastReceiver {

    private static final String TAG = CNUserActionReceiver.class.getSimpleName();

    /**
     * Sets the global login source to an empty string, so each received broadcast starts without
     * the source left by an earlier flow.
     */
    private void cleanGlobalResource() {
        LoginFrom.setCurrentLoginFrom("");
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent returns before cleanGlobalResource, so only in this case is the login
        // source kept.
        if (intent == null) {
            return;
        }
        // Runs for every non-null intent, including actions that match none of the branches below.
        cleanGlobalResource();

        final String action = intent.getAction();
        final SessionManager session = SessionManager.getInstance();
        if (action.equals("com.ali.user.sdk.login.SUCCESS")) {
            // 登录成功
            String msg = intent.getStringExtra("message");
            boolean isUpgradeAccount = intent.getBooleanExtra("upgrade", false);
            // Only extras present on the intent are copied; uid is copied only together with nick,
            // and is stored as null if the sender set nick without uid.
            Map<String, String> extData = new HashMap();

            if (intent.hasExtra("nick")) {
                extData.put("nick", intent.getStringExtra("nick"));
                extData.put("uid", intent.getStringExtra("uid"));
            }

            if (intent.hasExtra("loginType")) {
                extData.put("loginType", intent.getStringExtra("loginType"));
            }

            if (intent.hasExtra("loginFrom")) {
                extData.put("loginFrom", intent.getStringExtra("loginFrom"));
            }

            if (intent.hasExtra("login_account")) {
                extData.put("login_account", intent.getStringExtra("login_account"));
            }

            // Flags are reset before the success broadcast is sent.
            LoginStatus.resetLoginFlag();

            // 非自动登录时附加loginExtData和upgrade
            if (!TextUtils.equals(LoginType.ServerLoginType.AutoLogin.getType(), intent.getStringExtra("loginType"))) {
                // Non-automatic logins get loginExtData and the upgrade flag as text; for example,
                // a missing upgrade extra gives "false". For the AutoLogin type neither key is
                // added.
                extData.put("loginExtData", "true");
                extData.put("upgrade", String.valueOf(isUpgradeAccount));
            }

            // The success broadcast carries code 0, the message and the collected extras;
            // browserRefUrl is cleared only after sending.
            BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_SUCCESS, 0, msg, extData, "");
            LoginStatus.browserRefUrl = "";

        } else if (action.equals("com.ali.user.sdk.login.FAIL")) {
            // 登录失败
            LoginStatus.browserRefUrl = "";
            LoginStatus.resetLoginFlag();

            // A missing errorCode defaults to 0; LoginManager receives the code as a string, for
            // example 1001 becomes "1001", and the message fills both of its text arguments.
            int errorCode = intent.getIntExtra("errorCode", 0);
            String message = intent.getStringExtra("message");

            LogAdapter.i("cnm_login", "login|fail");
            LoginManager.getInstance().handleLoginFailed(String.valueOf(errorCode), message, message);
            BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, errorCode, message, "");
        } else if (action.equals("com.ali.user.sdk.login.CANCEL")) {
            // 取消登录
            LoginStatus.resetLoginFlag();

            LogAdapter.i("cnm_login", "login|cancel");
            // A cancel is reported with a fixed local code rather than a code taken from the
            // intent.
            LoginManager.getInstance().handleLoginCanceled("CNM_LOCAL_ERROR_LOGIN_CANCEL", "取消登录");
            sendBroadcast(LoginAction.NOTIFY_LOGIN_CANCEL);
            LoginStatus.browserRefUrl = "";
            // When the cancel ends an account switch, cookies are restored after listeners are
            // notified.
            if (LoginStatus.isFromChangeAccount()) {
                session.recoverCookie();
            }

        } else if (action.equals("com.ali.user.sdk.login.OPEN")) {
            // 开始登录
            LogAdapter.w(TAG, "clear sessionInfo in AliUserActionReceiver and open in login");
            // The cleanup is queued on Coordinator, so the NOTIFY_USER_LOGIN broadcast below may
            // go out before it finishes.
            Coordinator.execute(new Runnable() {

                public void run() {
                    if (LoginStatus.isFromChangeAccount()) {
                        session.clearCookieManager();
                    } else {
                        session.clearSessionInfo();

                    }
                }
            });
            sendBroadcast(LoginAction.NOTIFY_USER_LOGIN);

        } else if (action.equals("NOTIFY_LOGIN_STATUS_RESET")) {
            // Handles a reset request by clearing the flags and passing it on as
            // NOTIFY_RESET_STATUS.
            LoginStatus.resetLoginFlag();
            sendBroadcast(LoginAction.NOTIFY_RESET_STATUS);

        } else if (action.equals("com.ali.user.sdk.login.NETWORK_ERROR")) {
            LoginStatus.resetLoginFlag();
            // Network errors reach listeners as ordinary login failures with no error code; unlike
            // FAIL, they are not passed to LoginManager.
            sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
            LoginStatus.browserRefUrl = "";

        } else if (action.equals("com.ali.user.sdk.webview.cancel")) {
            // 换帐号时不发送取消登录广播
            boolean isSendBroadcast = intent.getBooleanExtra("sendCancelBroadcast", false);
            // NOTIFY_LOGIN_CANCEL is sent only when the sender asks for it and no account switch
            // is running; every other case, including a missing extra, sends WEB_ACTIVITY_CANCEL.
            if (isSendBroadcast && !LoginStatus.isFromChangeAccount()) {
                sendBroadcast(LoginAction.NOTIFY_LOGIN_CANCEL);
            } else {
                sendBroadcast(LoginAction.WEB_ACTIVITY_CANCEL);
            }

        } else if (action.equals("com.ali.user.sdk.webview.result")) {
            String isSuc = intent.getStringExtra("isSuc");
            // Only the exact string "true" counts; null or any other value sends nothing.
            if ("true".equals(isSuc)) {
                String bizType = intent.getStringExtra("bizType");
                // H5返回成功的业务处理
                if ("changePhoneNum".equals(bizType)) {
                    sendBroadcast(LoginAction.NOTIFY_CHANGE_MOBILE_SUCCESS);
                } else if ("bindPhoneNum".equals(bizType)) {
                    sendBroadcast(LoginAction.NOTIFY_BIND_MOBILE_SUCCESS);
                } else if ("changePassword".equals(bizType)) {
                    sendBroadcast(LoginAction.NOTIFY_CHANGE_PASSWORD_SUCCESS);
                } else if ("h5CancelSiteAccount".equals(bizType)) {
                    sendBroadcast(LoginAction.NOTIFY_H5_CANCEL_SITE_ACCOUNT_SUCCESS);
                } else if ("h5CancelAccount".equals(bizType)) {
                    sendBroadcast(LoginAction.NOTIFY_H5_CANCEL_ACCOUNT_SUCCESS);
                } else { 
                    // Any other non-empty bizType is itself rebroadcast as an action name; an
                    // empty or null one sends nothing.
                    if(!TextUtils.isEmpty(bizType)) {
                        sendBroadcast(bizType);
                    }
                }
            }

        } else if (action.equals("com.ali.user.sdk.register.cancel")) {
            sendBroadcast(LoginAction.NOTIFY_REGISTER_CANCEL);

        } else if (action.equals("com.ali.user.sdk.login.CLOSE")) {
            // Closing the login flow resets the flags and is reported as a failure, but leaves
            // browserRefUrl unchanged.
            LoginStatus.resetLoginFlag();
            sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
        }
    }

    /**
     * Sends a predefined LoginAction, with an empty string as the trailing argument.
     */
    public void sendBroadcast(LoginAction action) {
        BroadCastHelper.sendBroadcast(action, "");
    }

    /**
     * Sends a raw action string with code 0, an empty message and no extra data.
     */
    public void sendBroadcast(String action) {
        BroadCastHelper.sendBroadcast(action, 0, "", null, "");
    }
}
