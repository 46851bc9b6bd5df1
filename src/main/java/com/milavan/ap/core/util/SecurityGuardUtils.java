/*
 * Reads app keys and extra data from the SecurityGuard static data store. getAppKey turns an
 * environment into a store index, and getSecurityAppKey reads the key at that index.
 * getSecurityExtraData reads a value by identifier through the same manager and component. Both
 * readers return "0" when the store is unavailable or throws.
 */
package com.milavan.ap.core.util;

import android.app.Application;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.runtime.enums.AppEnvEnum;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardUtils {

    private static final String TAG = "SecurityGuardUtils";

    /**
     * 获取指定环境的appkey
     *
     * @param appEnv      appEnv
     * @param application application
     */
    public static String getAppKey(AppEnvEnum appEnv, Application application) {
        String appKey;

        // TEST reads index 2, PRE index 1, and ONLINE index 0.
        if (AppEnvEnum.TEST == appEnv) {
            appKey = getSecurityAppKey(application, 2);
        } else if (AppEnvEnum.PRE == appEnv) {
            appKey = getSecurityAppKey(application, 1);
        } else if (AppEnvEnum.ONLINE == appEnv) {
            appKey = getSecurityAppKey(application, 0);
        } else {
            // Any other environment, including null, falls back to index 0, the same as ONLINE.
            appKey = getSecurityAppKey(application, 0);
        }

        return appKey;
    }

    /**
     * 获取SecurityGuard里面的值
     *
     * @param appIndex appIndex
     */
    private static String getSecurityAppKey(Application application, int appIndex) {
        try {
            SecurityGuardManager securityGuard = SecurityGuardManager.getInstance(application);
            if (securityGuard != null) {
                IStaticDataStoreComponent keyComp = securityGuard.getStaticDataStoreComp();
                if (keyComp != null) {
                    // Whatever the component returns is passed through as is. The "0" fallback
                    // applies only to a missing manager or component, or an exception.
                    return keyComp.getAppKeyByIndex(appIndex);
                }
            }
        } catch (Exception e) {
            ApLog.e(TAG, "getSecurityAppKey", e);
        }
        // Reached when the manager or component is null or a call threw. Exceptions are logged,
        // not rethrown.
        return "0";
    }

    public static String getSecurityExtraData(Application application, String identifier) {
        try {
            SecurityGuardManager securityGuard = SecurityGuardManager.getInstance(application);
            if (securityGuard != null) {
                IStaticDataStoreComponent keyComp = securityGuard.getStaticDataStoreComp();
                if (keyComp != null) {
                    // Same lookup and fallback rules as getSecurityAppKey, keyed by an identifier
                    // string instead of an index.
                    return keyComp.getExtraData(identifier);
                }
            }
        } catch (Exception e) {
            ApLog.e(TAG, "getSecurityExtraData", e);
        }
        return "0";
    }
}
