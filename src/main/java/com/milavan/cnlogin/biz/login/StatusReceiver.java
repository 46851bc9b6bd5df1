package com.milavan.cnlogin.biz.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.milavan.cnlogin.base.utils.log.LogAdapter;

/**
 * Network status of the login module: each connectivity change is written to the login log, so
 * that a failed login can be matched with the network state at that time.
 */
public class StatusReceiver extends BroadcastReceiver {
    private static final String TAG = "login.StatusReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            connected = info != null && info.isConnected();
        } catch (Exception e) {
            LogAdapter.e(TAG, "read network state failed", e);
        }
        LogAdapter.i(TAG, "network changed, connected=" + connected);
    }
}
