// Stand-in for the sign-in SDK's login state (com.taobao.login4android.constants.LoginStatus): hands
// on to the project's own login module (com.milavan.cnlogin.base...constants.LoginStatus).
package com.taobao.login4android.constants;

public class LoginStatus {
    /** One-key (SIM) login v2 is off: there is no carrier number service here. */
    public static boolean enableOnekeyLoginV2 = false;

    public static boolean isLogining() {
        return com.milavan.cnlogin.base.service.session.login4android.constants.LoginStatus.isLogining();
    }

    public static void resetLoginFlag() {
        com.milavan.cnlogin.base.service.session.login4android.constants.LoginStatus.resetLoginFlag();
    }
}
