// Stand-in for the sign-in SDK's entry (com.taobao.login4android.Login). There is no sign-in server:
// a password sign-in is answered by session.LocalSignInServer, and the signed-in account (nick, session id
// and the one-time token for the member login) is kept on the device, in the SharedPreferences file
// "signin_session". The user id is the one that the app's own login module keeps (see session.SessionManager).
package com.taobao.login4android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.navigation.NavigatorServiceImpl;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.LocalSignInServer;
import com.taobao.login4android.session.SessionManager;

public class Login {
    private static final String PREFS = "signin_session";

    private static volatile Context context;

    /** Starts the sign-in: the host's settings and the sign-in server stand-in (there is one environment). */
    public static void init(Context ctx, String appKey, String ttid, LoginEnvType env, DefaultTaobaoAppProvider provider) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (provider != null) {
            provider.setContext(context);
            if (provider.getAppkey() == null) {
                provider.setAppkey(appKey);
            }
            if (provider.getTTID() == null) {
                provider.setTTID(ttid);
            }
            DataProviderFactory.setDataProvider(provider);
        }
        LocalSignInServer.start(context);
    }

    /** Opens the login page (through the registered NavigatorService) when asked to show it. */
    public static void login(boolean showLoginUI) {
        Context ctx = context != null ? context : DataProviderFactory.getApplicationContext();
        if (!showLoginUI || ctx == null) {
            return;
        }
        NavigatorService navigator = ServiceFactory.getService(NavigatorService.class);
        if (navigator == null) {
            navigator = new NavigatorServiceImpl();
        }
        navigator.openLoginPage(ctx, null, null);
    }

    /** Opens the sign-in SDK's page of a scene (e.g. "changeNick"): the stand-in server has none, so nothing opens. */
    public static void navByScene(Activity activity, String scene, int requestCode) {
        TLogAdapter.w("Login", "no sign-in page for scene " + scene);
    }

    /** Keeps a successful sign-in as the device's session. */
    public static void onSignedIn(LocalSignInServer.SignInResult result) {
        if (context == null || result == null || !result.isSuccess()) {
            return;
        }
        prefs().edit().putString("nick", result.nick)
                .putString("sid", result.sid).putString("oneTimeToken", result.oneTimeToken).apply();
    }

    /** Forgets the signed-in account and tells the app. */
    public static void logout(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        if (context == null) {
            return;
        }
        prefs().edit().clear().apply();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(LoginAction.NOTIFY_LOGOUT.name()));
    }

    public static String getUserId() {
        return SessionManager.getInstance().getUserId();
    }

    public static String getSid() {
        return get("sid");
    }

    public static String getNick() {
        return get("nick");
    }

    public static String getOneTimeToken() {
        String token = get("oneTimeToken");
        // else the one-time token of the app's own login module's session
        return token != null ? token : SessionManager.getInstance().getOneTimeToken();
    }

    public static boolean checkSessionValid() {
        return !TextUtils.isEmpty(getSid());
    }

    private static String get(String key) {
        return context == null ? null : prefs().getString(key, null);
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Code of a masked-phone request when no carrier number service is there (always, here). */
    public static final int NO_CARRIER_SERVICE = 600008;

    /** The masked phone number of the SIM for one-key login: there is no carrier service, so it fails. */
    public static void getLoginMaskPhone(int type, CommonDataCallback callback) {
        if (callback != null) {
            callback.onFail(NO_CARRIER_SERVICE, "no carrier number service");
        }
    }
}
