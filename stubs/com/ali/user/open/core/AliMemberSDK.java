// Stand-in for the open account SDK's service registry (com.ali.user.open.core.AliMemberSDK). There
// is no third-party sign-in here: the services it hands out are the plain stand-ins of this folder.
package com.ali.user.open.core;

import com.ali.user.open.oauth.OauthService;

import java.util.HashMap;
import java.util.Map;

public class AliMemberSDK {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(OauthService.class, new OauthService());
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        return (T) SERVICES.get(clazz);
    }
}
