/*
 * Picks the header name for the unit router id: the session's own unitIdKey extra when it is set,
 * otherwise the default x-cn-member-router-id, and null when there is no session.
 */
package com.milavan.cnlogin.ext.rpc.handler;

import android.text.TextUtils;

import com.milavan.cnlogin.base.service.session.SessionInfo;

public class CnmXUtils {
    private static final String UNIT_ID_KEY = "x-cn-member-router-id";
    private static final String UNIT_ID_KEY_KEY = "unitIdKey";

    public static String getUnitIdKey(SessionInfo sessionInfo) {
        if (sessionInfo == null) {
            return null;
        }
        String unitIdKey = (String) sessionInfo.getExt().get(UNIT_ID_KEY_KEY);
        if (TextUtils.isEmpty(unitIdKey)) {
            return UNIT_ID_KEY;
        }
        return unitIdKey;
    }
}
