package com.milavan.wenger_base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The mobile operator, for the debug panel. */
public class TelephonyUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getOperatorNameV2() {
        if (sContext == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
