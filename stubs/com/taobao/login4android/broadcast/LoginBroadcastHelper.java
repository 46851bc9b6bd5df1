// Stand-in for the sign-in SDK's broadcast helper: hands on to the project's own login module
// (com.milavan.cnlogin.base...broadcast.LoginBroadcastHelper), which registers for every login action.
package com.taobao.login4android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;

public class LoginBroadcastHelper {
    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginBroadcastHelper.registerLoginReceiver(context, receiver);
    }

    public static void unregisterLoginReceiver(Context context, BroadcastReceiver receiver) {
        com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginBroadcastHelper.unregisterLoginReceiver(context, receiver);
    }
}
