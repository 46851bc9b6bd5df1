// Stand-in for the sign-in SDK's entry (com.taobao.login4android.Login): it answers from the
// session of local settings (see session.SessionManager); there is no sign-in server.
package com.taobao.login4android;

import com.taobao.login4android.session.SessionManager;

public class Login {
    public static String getUserId() {
        return SessionManager.getInstance().getUserId();
    }
}
