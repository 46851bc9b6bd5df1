/*
 * All logouts go through one private method that runs in a fixed order. The Milavan step
 * invalidates the stored session id remotely with no callback, calls the SNS logout, clears
 * LoginInfoContainer and sends the logout broadcast. With no stored session the Milavan step does
 * nothing and sends no broadcast, but a requested Havana logout still follows.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager;

import android.content.Context;

import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.base.service.sns.SNSServiceAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnlogin.biz.init.broadcast.SendBroadcastHelper;
import com.milavan.cnlogin.biz.login.Login;
import com.milavan.cnlogin.biz.session.LoginInfoContainer;

/**
 * logout ends both the Milavan and the Havana session. logoutWithNoLogoutHavana ends only the
 * Milavan one.
 */
public class LogoutManager {
    private static final String TAG = "LogoutManager";
    public static void logout(Context context) {
        logout(context,true);
    }

    private static void logoutMilavan(Context context){
        SessionInfo sessionInfo = LoginInfoContainer.getInstance().getSessionInfo();
        // Without a stored session there is no session id to invalidate, so the remote call, the
        // local clearing and the broadcast are all skipped.
        if (sessionInfo == null) {
            LogAdapter.i(TAG, "logoutMilavan return because of null sessionInfo");
            return;
        }
        CnMemberServices.getLoginService().invalidSession(sessionInfo.getSessionId(), null);
        SNSServiceAdapter.taobaologout(context);
        LoginInfoContainer.getInstance().clearLoginInfo();
        SendBroadcastHelper.getInstance().senLogoutBroadcast();
    }

    public static void logoutHavana(Context context) {
        LogAdapter.i("cnm_login", "call logout havana|inner");
        // Delegates straight to Login.logout with the given context, and makes no Milavan-side
        // changes.
        Login.logout(context);
    }

    public static void logoutWithNoLogoutHavana(Context context) {
        LogAdapter.i("cnm_login", "logoutWithNoLogoutHavana");
        logout(context,false);
    }

    /**
     * Milavan state is cleared before any Havana logout runs.
     */
    private static void logout(Context context, boolean needLogoutHavana) {
        LogAdapter.w("cnm_login", "logout|" + needLogoutHavana);
        logoutMilavan(context);
        if(needLogoutHavana){
            LogAdapter.i("cnm_login", "call logout havana");
            logoutHavana(context);
        }
    }
}
