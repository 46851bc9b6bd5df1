package com.milavan.cnlogin.biz.cnloginsdk.network.mtop;

import android.content.Context;

import mtopsdk.mtop.intf.Mtop;

public class CnmMtopHelper {
    //是否使用独立的cainiao Mtop实例
    private static boolean MULTI_MTOP = false;

    /**
     * While MULTI_MTOP is false, callers get the default Mtop instance. Setting it to true
     * switches them to the separate milavan instance.
     */
    public static final Mtop instance(Context context) {
        if (MULTI_MTOP) {
            return instance4Milavan(context, null);
        }else {
            return Mtop.instance((String)null, context);

        }
    }

    private static Mtop instance4Milavan(Context context, String instanceId) {
        return Mtop.instance("milavan", context, instanceId);
    }

}
