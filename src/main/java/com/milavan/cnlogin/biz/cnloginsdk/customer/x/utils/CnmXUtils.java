/*
 * Resolves which key string to use for a session, preferring one the session supplies in its ext
 * map.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.utils;

import android.text.TextUtils;

import com.milavan.cnlogin.base.service.session.SessionInfo;

public class CnmXUtils {
    private static final String UNIT_ID_KEY = "x-cn-member-router-id";
    private static final String UNIT_ID_KEY_KEY = "unitIdKey";

    /**
     * Returns null for a null session; otherwise returns the ext value under unitIdKey, falling
     * back to the fixed default when that value is absent or empty.
     */
    public static String getUnitIdKey(SessionInfo sessionInfo){
        if(sessionInfo==null){
            return null;
        }else {
            // The cast throws ClassCastException if the stored value is not a String.
            String unitIdKey = (String) sessionInfo.getExt().get(UNIT_ID_KEY_KEY);
            if(TextUtils.isEmpty(unitIdKey)){
                return UNIT_ID_KEY;
            }else {
                return unitIdKey;
            }
        }
    }
}
