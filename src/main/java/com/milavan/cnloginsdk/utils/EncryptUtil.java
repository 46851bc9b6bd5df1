/*
 * Wraps Security Guard's dynamic data encryption component. Each method gets the manager for the
 * given context, then the component, and hands the string to it. If either lookup returns null,
 * the failure is logged and the method returns null, so callers must handle a null result.
 */
package com.milavan.cnloginsdk.utils;

import android.content.Context;

import com.ali.user.mobile.log.TLogAdapter;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;

public class EncryptUtil {

    private static final String TAG = "CnLoginSDK.CNLoginManager";

    /**
     * 加密
     */
    public static String encrypt(Context context, String rawData) {

        // The manager and component are looked up on every call; nothing is cached in this class.
        SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(context);
        if (sgMgr == null) {
            TLogAdapter.e(TAG, "encrypt|sgMgr null|Error!");
            return null;
        }
        IDynamicDataEncryptComponent dataEncryptComp = sgMgr.getDynamicDataEncryptComp();
        if (dataEncryptComp == null){
            TLogAdapter.e(TAG, "encrypt|dataEncryptComp null|Error!");
            return null;
        }

        // The result comes straight from the component. decrypt below follows the same path with
        // the decrypt call.
        return dataEncryptComp.dynamicEncryptDDp(rawData);

    }

    /**
     * 解密
     */
    public static String decrypt(Context context, String encryptedData) {

        SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(context);
        if (sgMgr == null) {
            TLogAdapter.e(TAG, "decrypt|sgMgr null|Error!");
            return null;
        }
        IDynamicDataEncryptComponent dataEncryptComp = sgMgr.getDynamicDataEncryptComp();
        if (dataEncryptComp == null){
            TLogAdapter.e(TAG, "decrypt|dataEncryptComp null|Error!");
            return null;
        }

        return dataEncryptComp.dynamicDecryptDDp(encryptedData);

    }

}
