// Stand-in for the sign-in SDK's broadcast sender (com.ali.user.mobile.base.helper.BroadCastHelper):
// sends a login action in the app (as com.taobao.login4android.broadcast.LoginBroadcastHelper receives it).
package com.ali.user.mobile.base.helper;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.broadcast.LoginAction;

public class BroadCastHelper {
    public static void sendBroadcast(LoginAction action, boolean isSuccess, int errorCode, String message, String browserRefUrl) {
        if (action == null || DataProviderFactory.getApplicationContext() == null) {
            return;
        }
        Intent intent = new Intent(action.name());
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("message", message);
        intent.putExtra("browserRefUrl", browserRefUrl);
        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
    }
}
