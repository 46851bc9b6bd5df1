// Stand-in for the Agoo push SDK (not served by any registry): a plain local channel that keeps the
// registration and alias on this device and hands delivered messages to the app's service; no server.
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class TaobaoRegister {
    private static final String PREFS = "agoo_local";
    private static volatile int env;
    private static volatile String msgReceiveService;
    private static volatile String accsConfigTag = "default";

    private TaobaoRegister() {
    }

    public static void setEnv(Context context, int environment) { env = environment; }
    public static int getEnv() { return env; }
    public static void setAgooMsgReceiveService(String serviceClassName) { msgReceiveService = serviceClassName; }
    /** The app's service that gets the messages (a TaobaoBaseIntentService). */
    public static String getAgooMsgReceiveService() { return msgReceiveService; }
    public static void setAccsConfigTag(Context context, String tag) { accsConfigTag = tag; }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registers this device on the local channel; its token is made once and kept. */
    public static void register(Context context, String tag, String appKey, String appSecret, String ttid, IRegister callback) {
        if (context == null || appKey == null || appKey.length() == 0) {
            if (callback != null) callback.onFailure("504.1", "params error");
            return;
        }
        SharedPreferences sp = prefs(context);
        String token = sp.getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceToken", token).apply();
        }
        if (callback != null) callback.onSuccess(token);
    }

    public static String getDeviceToken(Context context) {
        return prefs(context).getString("deviceToken", null);
    }

    public static void setAlias(Context context, String alias, ICallback callback) {
        if (context == null || alias == null || alias.length() == 0) {
            if (callback != null) callback.onFailure("504.1", "params error");
            return;
        }
        prefs(context).edit().putString("alias", alias).apply();
        if (callback != null) callback.onSuccess();
    }

    public static void removeAlias(Context context, ICallback callback) {
        if (context != null) prefs(context).edit().remove("alias").apply();
        if (callback != null) callback.onSuccess();
    }

    public static String getAlias(Context context) {
        return prefs(context).getString("alias", null);
    }

    /** A message from the push server (its id and JSON body): the app's receiving service is started with it. */
    public static void deliver(Context context, String id, String body) {
        if (msgReceiveService != null) {
            context.startService(new Intent().setClassName(context, msgReceiveService).putExtra("id", id).putExtra("body", body));
        }
    }
}
