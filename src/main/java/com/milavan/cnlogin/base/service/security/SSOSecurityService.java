package com.milavan.cnlogin.base.service.security;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

/** Signs the SSO hand-over to a slave app with the master app key. */
public class SSOSecurityService {
    private static volatile SSOSecurityService instance;

    private SSOSecurityService() {
    }

    public static SSOSecurityService getInstace(Context context) {
        if (instance == null) {
            synchronized (SSOSecurityService.class) {
                if (instance == null) {
                    instance = new SSOSecurityService();
                }
            }
        }
        return instance;
    }

    /** Signs "k1=v1&k2=v2..." of the sorted values with the app key. */
    public String sign(String appKey, Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(values).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return AlibabaSecurityTokenService.sign(appKey, sb.toString());
    }
}
