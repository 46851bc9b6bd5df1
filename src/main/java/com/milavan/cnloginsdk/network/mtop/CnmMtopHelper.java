package com.milavan.cnloginsdk.network.mtop;

import android.content.Context;

import mtopsdk.mtop.intf.Mtop;

/**
 * The gateway instances that the login SDK's requests go through: the app's default instance, and
 * the sign-in ("havana") instance.
 */
public class CnmMtopHelper {

    private static final String HAVANA_INSTANCE = "HAVANA";

    public static Mtop instance(Context context) {
        return Mtop.instance((String) null, context);
    }

    public static Mtop instance(Context context, String ttid) {
        return Mtop.instance(null, context, ttid);
    }

    public static Mtop instance4Havana(Context context, String ttid) {
        return Mtop.instance(HAVANA_INSTANCE, context, ttid);
    }
}
