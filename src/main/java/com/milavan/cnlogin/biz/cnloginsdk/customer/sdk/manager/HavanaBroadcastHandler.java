/*
 * Listens for Havana login broadcasts and turns each into Milavan-side actions: resetting login
 * state, sending SDK broadcasts, or logging out. The single instance registers its receiver in its
 * constructor, so listening starts when the class is first used. The data provider's application
 * context must be ready by then. Each received intent is logged with its non-null extras and then
 * dispatched on its action to LoginManager, LogoutManager or SendBroadcastHelper.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginAction;
import com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginBroadcastHelper;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.init.broadcast.SendBroadcastHelper;

import java.util.HashMap;
import java.util.Map;

public class HavanaBroadcastHandler {
    private static HavanaBroadcastHandler broadcastHandler = new HavanaBroadcastHandler();

    private static final String LOGIN_TYPE = "loginType";

    private static final String AUTO_LOGIN = "autoLogin";

    public HavanaBroadcastHandler() {
        // Forwards every delivery to handleBroadcast on this instance, and is registered against
        // the application context.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HavanaBroadcastHandler.this.handleBroadcast(context, intent);
            }
        };

        Context appContext = DataProviderFactory.getDataProvider().getApplicationContext();
        LoginBroadcastHelper.registerLoginReceiver(appContext, broadcastReceiver);
    }

    /**
     * Copies bundle extras into a plain map so fastjson can log them, skipping null values. A null
     * bundle gives an empty map.
     */
    private Map getBundleInfo(Bundle bundle) {
        Map map = new HashMap();
        if (bundle == null) {
            return map;
        }

        for (String key : bundle.keySet()) {
            if (bundle.get(key) == null) {
                continue;
            }
            map.put(key, bundle.get(key));
        }

        return map;
    }


    public static HavanaBroadcastHandler getInstance() {
        return broadcastHandler;
    }

    private void handleBroadcast(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // The intent action string is matched to a LoginAction constant by its exact name. Actions
        // with no case below fall to default and do nothing.
        LoginAction loginAction = LoginAction.valueOf(action);
        LogAdapter.i("cnm_login", "broadcast|login|Action:" + action + "|bundle:" + JSON.toJSONString(getBundleInfo(intent.getExtras())));
        switch (loginAction) {
            case NOTIFY_LOGIN_CANCEL:
                // Clears the in-progress flag so that a later LoginManager.login call is not
                // turned away as already logging in. The pending listener is not notified here.
                LoginManager.getInstance().resetIsLogin();
                SendBroadcastHelper.getInstance().sendLoginCancelBroadcast();
                break;
            // Clears only the Milavan session and does not call Login.logout back.
            case NOTIFY_LOGOUT:
                LogoutManager.logoutWithNoLogoutHavana(null);
                break;
            case NOTIFY_USER_LOGIN:
                // A Havana request for user login is relayed as a request to open the login page.
                SendBroadcastHelper.getInstance().sendOpenLoginPageBroadcast();
                break;
            case NOTIFY_CHANGE_MOBILE_SUCCESS:
                SendBroadcastHelper.getInstance().sendModifyMobileSuccessBroadcast();
                break;
            // A password change ends both the Milavan and the Havana session.
            case NOTIFY_CHANGE_PASSWORD_SUCCESS:
                LogoutManager.logout(context);
                LogAdapter.i("cnm_logout", "LogoutManager|logout");
                break;
            default:
                break;
        }
    }
}
