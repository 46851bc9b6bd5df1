package com.milavan.cnlogin.base.service.session.login4android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milavan.cnlogin.base.service.session.login4android.constants.LoginStatus;

/** Keeps the login state in step with the login broadcasts: a finished login clears "logining". */
public class LoginBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(action)
            || LoginAction.NOTIFY_LOGIN_FAILED.name().equals(action)
            || LoginAction.NOTIFY_LOGIN_CANCEL.name().equals(action)
            || LoginAction.NOTIFY_RESET_STATUS.name().equals(action)) {
            LoginStatus.resetLoginFlag();
        }
    }
}
