// Stand-in for the open account SDK's service registry (com.ali.user.open.core.AliMemberSDK). There
// is no third-party sign-in here: the services it hands out are the plain stand-ins of this folder.
package com.ali.user.open.core;

import android.content.Context;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.ucc.UccService;
import com.ali.user.open.oauth.OauthService;

import java.util.HashMap;
import java.util.Map;

public class AliMemberSDK {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(OauthService.class, new OauthService());
        SERVICES.put(UccService.class, new UccService());
    }

    private static Environment environment = Environment.ONLINE;

    public static void setEnvironment(Environment env) {
        if (env != null) {
            environment = env;
        }
    }

    /** Starts the SDK: its services are local, so it is always ready. */
    public static void init(Context context, String appName, InitResultCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        return (T) SERVICES.get(clazz);
    }
}
