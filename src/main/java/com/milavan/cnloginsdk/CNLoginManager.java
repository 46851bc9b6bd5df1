package com.milavan.cnloginsdk;

import android.content.Context;

import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;

/**
 * The login SDK's calls under their later names; each one is {@link CnAccountManager}'s.
 */
public class CNLoginManager {

    public static void login(Context context, CnLoginCallback callback) {
        CnAccountManager.login(context, callback);
    }

    public static void asynCnFullInfo(Context context, CNCommonCallBack<CnFullInfo> callback) {
        CnAccountManager.searchFullInfo(context, callback);
    }

    public static void navByScene(Context context, String scene) {
        CnAccountManager.openPage(context, scene);
    }

    public static Long getCnAccountId() {
        return CnAccountManager.getAccountId();
    }

    public static String getCnSid() {
        return CnAccountManager.getSid();
    }

    public static Long getCnEmployeeId() {
        return CnAccountManager.getEmployeeId();
    }

    public static CnFullInfo getCnFullInfo() {
        return CnAccountManager.getFullInfo();
    }
}
