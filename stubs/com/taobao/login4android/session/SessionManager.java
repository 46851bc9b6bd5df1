// Stand-in for the sign-in SDK's session store (com.taobao.login4android.session.SessionManager):
// the session is what local settings hold, the SharedPreferences file "cnlogin_session" (keys
// "userId", "oldUserId") that the app's own login module writes on login
// (com.milavan.cnlogin.base...session.SessionManager); there is no sign-in server.
package com.taobao.login4android.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    public static final String PREFS = "cnlogin_session";
    private static SessionManager instance;
    private SharedPreferences prefs;

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        if (context != null) {
            instance.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public static synchronized SessionManager getInstance() {
        return getInstance(null);
    }

    private String get(String key) {
        // the running app's settings (a host that never hands a context still has its session there)
        android.app.Application app = android.app.ActivityThread.currentApplication();
        SharedPreferences current = app != null ? app.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : prefs;
        return current == null ? null : current.getString(key, null);
    }

    public String getOneTimeToken() {
        return get("oneTimeToken");
    }

    public String getUserId() {
        return get("userId");
    }

    public String getOldUserId() {
        return get("oldUserId");
    }
}
