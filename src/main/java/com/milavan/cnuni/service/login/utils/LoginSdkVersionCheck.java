/*
 * Decides whether the login SDK is the V2 line and caches the answer in a static field after the
 * first call. The data provider decides first: V7 data means not V2, and V2 data means V2. With
 * neither, reflection on BuildConfig decides. setIsV2_x overwrites the cached value, and no later
 * check replaces it.
 */
package com.milavan.cnuni.service.login.utils;

import com.milavan.cnlogin.all.BuildConfig;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;

/**
 * 判断loginsdk版本
 */


public class LoginSdkVersionCheck {

    private static final String TAG = "LoginSdkVersionCheck";

    /**
     * Null means not yet decided; isV2_x fills it on its first call.
     */
    private static Boolean result = null;

    private static boolean checkIfSdkV7() {

        ILoginDataProvider loginDataProvider = CNUniLoginService.getLoginDataProvider();
        // V7 data wins when the provider returns both data objects.
        if (loginDataProvider != null && loginDataProvider.getLoginDataV7() != null) {
            return true;
        } else if (loginDataProvider != null && loginDataProvider.getLoginDataV2() != null) {
            return false;
        }

        // Reached when there is no provider, or when neither data object is set.
        return checkIfSdkV7Reflect();
    }

    /**
     * True only when BuildConfig exposes a static VERSION_NAME field that reflection can read; any
     * exception, such as NoSuchFieldException, yields false.
     */
    private static boolean checkIfSdkV7Reflect() {
        try {
            Object versionName = BuildConfig.class.getField("VERSION_NAME").get(null);
            StringBuilder builder = new StringBuilder();
            builder.append("isV7_x VERSION_NAME: ").append(versionName);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isV2_x() {
        if (result == null) {
            result = !checkIfSdkV7();
        }
        return result;
    }

    /**
     * Overrides the cached answer; isV2_x then returns it without running the check.
     */
    public static void setIsV2_x(boolean newResult) {
       result = newResult;
    }


}
