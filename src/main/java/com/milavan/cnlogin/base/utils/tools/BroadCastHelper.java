package com.milavan.cnlogin.base.utils.tools;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginAction;

import java.util.Map;

/** Sends the login module's in-app broadcasts. */
public class BroadCastHelper {

    private static Context context() {
        return DataProviderFactory.getDataProvider().getApplicationContext();
    }

    public static void sendLocalBroadCast(Intent intent) {
        Context context = context();
        if (context != null && intent != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void sendBroadcast(LoginAction action) {
        sendBroadcast(action, 0, "", null, "");
    }

    public static void sendBroadcast(LoginAction action, String browserRefUrl) {
        sendBroadcast(action, 0, "", null, browserRefUrl);
    }

    public static void sendBroadcast(LoginAction action, Map<String, String> ext) {
        sendBroadcast(action, 0, "", ext, "");
    }

    public static void sendBroadcast(LoginAction action, int errorCode, String message, String browserRefUrl) {
        sendBroadcast(action, errorCode, message, null, browserRefUrl);
    }

    /** The action's name is the intent action; code, message, the ext entries and the referrer go along. */
    public static void sendBroadcast(LoginAction action, int errorCode, String message, Map<String, String> ext, String browserRefUrl) {
        sendBroadcast(action.name(), errorCode, message, ext, browserRefUrl);
    }

    public static void sendBroadcast(String action, int errorCode, String message, Map<String, String> ext, String browserRefUrl) {
        Intent intent = new Intent(action);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("message", message);
        intent.putExtra("browserRefUrl", browserRefUrl);
        if (ext != null) {
            for (Map.Entry<String, String> entry : ext.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        sendLocalBroadCast(intent);
    }
}
