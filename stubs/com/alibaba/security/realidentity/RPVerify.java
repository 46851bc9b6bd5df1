// Stand-in for the real-person (face) verification SDK. Face verification needs the vendor's camera
// flow, which is not rebuilt here: every verification ends at once as not done (AUDIT_NOT).
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {
    public static final String CODE_NOT_SUPPORTED = "-1";

    private static RPEnv env = RPEnv.ONLINE;

    public static void init(Context context, RPEnv rpEnv) {
        env = rpEnv == null ? RPEnv.ONLINE : rpEnv;
    }

    public static RPEnv getEnv() {
        return env;
    }

    public static void startByNative(Context context, String token, final RPEventListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
            listener.onFinish(RPResult.AUDIT_NOT, CODE_NOT_SUPPORTED, "face verification is not available on this device"));
    }
}
