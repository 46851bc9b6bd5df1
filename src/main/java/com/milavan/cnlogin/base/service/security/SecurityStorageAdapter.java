/*
 * Static forwarding layer that lets callers reach SecurityService or SecurityStorageService
 * without holding either. Each method asks ServiceFactory for one of the two services at call time
 * and passes its arguments straight through, returning whatever that service returns. When the
 * lookup yields null, the method logs a warning under TAG and falls back to a neutral value: an
 * empty string for String results, false for boolean results, and nothing for void ones. Nothing
 * is stored between calls, so every call sees whatever ServiceFactory holds at that moment.
 */
package com.milavan.cnlogin.base.service.security;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.SecurityService;
import com.milavan.cnlogin.base.service.SecurityStorageService;
import com.milavan.cnlogin.base.service.security.entity.CNSecurityGuardParam;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

import java.util.HashMap;

/**
 * 转发到 SecurityService / SecurityStorageService 的Adapter, 服务不存在时返回空值.
 */
public class SecurityStorageAdapter {

    /**
     * Log tag shared by every missing-service warning in this class.
     */
    private final static String TAG = "SecurityStorageAdapter";

    @NonNull
    public static String dynamicDecrypt(String value) {
        // Looked up on every call and not kept in a field, so this reflects ServiceFactory's
        // current state rather than the state at class load.
        SecurityService service = ServiceFactory.getService(SecurityService.class);
        if (null != service) {
            return service.dynamicDecrypt(value);
        }
        LogAdapter.w(TAG, "Service is null!");
        // An empty string rather than null keeps the @NonNull promise when no SecurityService
        // exists; callers cannot tell this apart from an empty result produced by the service
        // itself.
        return "";
    }

    @NonNull
    public static String dynamicDecryptDDp(String value) {
        SecurityService service = ServiceFactory.getService(SecurityService.class);
        if (null != service) {
            return service.dynamicDecryptDDp(value);
        }
        LogAdapter.w(TAG, "Service is null!");
        return "";
    }

    @NonNull
    public static String dynamicEncryptDDp(String value) {
        SecurityService service = ServiceFactory.getService(SecurityService.class);
        if (null != service) {
            return service.dynamicEncryptDDp(value);
        }
        LogAdapter.w(TAG, "Service is null!");
        return "";
    }

    @NonNull
    public static String get(@NonNull String key) {
        // The storage-side methods look up SecurityStorageService, while the decrypt, encrypt,
        // device-info, body-data and nick methods look up SecurityService. The two lookups succeed
        // or fail independently, so one group can fall back while the other works.
        SecurityStorageService service = ServiceFactory.getService(SecurityStorageService.class);
        if (null != service) {
            return service.get(key);
        }
        LogAdapter.w(TAG, "Service is null!");
        return "";
    }

    @NonNull
    public static String getAppKey(int appType) {
        SecurityStorageService service = ServiceFactory.getService(SecurityStorageService.class);
        if (null != service) {
            return service.getAppKey(appType);
        }
        LogAdapter.w(TAG, "Service is null!");
        return "";
    }

    /**
     * @description 获取加密的设备和环境信息
     */
    @NonNull
    public static String getEncryptedDevAndEnvInfo(int type, String pid) {
        // type and pid reach the service unchanged; this adapter neither checks nor interprets
        // them.
        SecurityService service = ServiceFactory.getService(SecurityService.class);
        if (null != service) {
            return service.getEncryptedDevAndEnvInfo(type, pid);
        }
        LogAdapter.w(TAG, "Service is null!");
        return "";
    }

    /**
     * @description 获取bodyData
     */
    @NonNull
    public static String getSecurityBodyData(@NonNull String account, @NonNull String urlString) {
        SecurityService service = ServiceFactory.getService(SecurityService.class);
        if (null != service) {
            return service.getSecurityBodyData(account, urlString);
        }
        LogAdapter.w(TAG, "Service is null!");
        return "";

    }

    /**
     * @description 获取bodyData内容
     */
    @NonNull
    public static String getSecurityBodyDataEx(String version, String tokenType, String bodyData, HashMap<String, String> params, int entryType, int securityType) {
        // Unlike getSecurityBodyData, which goes to SecurityService, this variant is served by
        // SecurityStorageService, so the two can behave differently when only one service is
        // registered.
        SecurityStorageService service = ServiceFactory.getService(SecurityStorageService.class);
        if (null != service) {
            return service.getSecurityBodyDataEx(version, tokenType, bodyData, params, entryType, securityType);
        }
        LogAdapter.w(TAG, "Service is null!");
        return "";
    }

    public static void put(@NonNull String key, String value) {
        SecurityStorageService service = ServiceFactory.getService(SecurityStorageService.class);
        if (null != service) {
            service.put(key, value);
            // Returning here skips the warning; with no service the write is dropped and only
            // logged.
            return;
        }
        LogAdapter.w(TAG, "Service is null!");
    }

    public static void remove(@NonNull String key) {
        SecurityStorageService service = ServiceFactory.getService(SecurityStorageService.class);
        if (null != service) {
            // With no service the removal simply does not happen, and the caller gets no signal
            // beyond the log line.
            service.remove(key);
            return;
        }
        LogAdapter.w(TAG, "Service is null!");
    }

    public static void removeToken(String appKey) {
        SecurityStorageService service = ServiceFactory.getService(SecurityStorageService.class);
        if (null != service) {
            service.removeToken(appKey);
            return;
        }
        LogAdapter.w(TAG, "Service is null!");
    }

    public static boolean saveToken(String nick, final String appKey, String token, int zeroOclockOfTheDayOfResponse) {
        SecurityStorageService service = ServiceFactory.getService(SecurityStorageService.class);
        if (null != service) {
            // false comes back both when the storage service reports failure and when it is
            // missing, so a false result alone does not say which.
            return service.saveToken(nick, appKey, token, zeroOclockOfTheDayOfResponse);
        }
        LogAdapter.w(TAG, "Service is null!");
        return false;
    }

    public static boolean setNick(String nick) {
        SecurityService service = ServiceFactory.getService(SecurityService.class);
        if (null != service) {
            return service.setNick(nick);
        }
        LogAdapter.w(TAG, "Service is null!");
        return false;
    }

    public static String signRequest(CNSecurityGuardParam guardParams, String nick) {
        SecurityStorageService service = ServiceFactory.getService(SecurityStorageService.class);
        if (null != service) {
            return service.signRequest(guardParams, nick);
        }
        LogAdapter.w(TAG, "Service is null!");
        return "";
    }

    /**
     * @description 使用token签名
     */
    public static String signWithToken(String uid, byte[] key, int appType) {
        SecurityStorageService service = ServiceFactory.getService(SecurityStorageService.class);
        if (null != service) {
            // key is handed on as the same array reference; this adapter neither copies nor reads
            // it.
            return service.signWithToken(uid, key, appType);
        }
        LogAdapter.w(TAG, "Service is null!");
        return "";
    }

    public static String staticSafeEncrypt(int appType, String content, String key, String appKey) {
        SecurityStorageService service = ServiceFactory.getService(SecurityStorageService.class);
        if (null != service) {
            return service.staticSafeEncrypt(appType, content, key, appKey);
        }
        LogAdapter.w(TAG, "Service is null!");
        return "";
    }
}
