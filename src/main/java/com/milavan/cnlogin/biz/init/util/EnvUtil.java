/*
 * Converts the SDK's CNEnv into the LoginEnvType used by the login library; note that DAILY maps
 * to DEV, not to a daily type.
 */
package com.milavan.cnlogin.biz.init.util;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.service.session.login4android.constants.LoginEnvType;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

public class EnvUtil {

    private static final String TAG = "EnvUtil";

    /**
     * 获取 {@link LoginEnvType}
     */
    @NonNull
    public static LoginEnvType getHavanaLoginEnv(@NonNull CNEnv env) {
        LoginEnvType loginEnvType;
        switch (env) {
            case ONLINE:
                loginEnvType = LoginEnvType.ONLINE;
                break;
            case PRE:
                loginEnvType = LoginEnvType.PRE;
                break;
            case DAILY:
                loginEnvType = LoginEnvType.DEV;
                break;
            // Any other constant logs a warning and falls back to ONLINE, so the result is never
            // null.
            default:
                LogAdapter.w(TAG, "getHavanaLoginEnv Error!");
                loginEnvType = LoginEnvType.ONLINE;
        }
        return loginEnvType;
    }

}
