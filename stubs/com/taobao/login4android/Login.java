// Stand-in for the sign-in SDK's entry (com.taobao.login4android.Login): it answers from the
// session of local settings (see session.SessionManager); there is no sign-in server.
package com.taobao.login4android;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.taobao.login4android.session.SessionManager;

public class Login {
    public static String getUserId() {
        return SessionManager.getInstance().getUserId();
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
