// Stand-in for the closed Alibaba "common" service SDK: the process's service proxies; the one
// registered without a name is the default that getProxy() returns.
package com.alibaba.android.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceProxyFactory {
    private static final String DEFAULT = "default";
    private static final Map<String, ServiceProxy> PROXIES = new ConcurrentHashMap<>();

    public static void registerProxy(ServiceProxy proxy) {
        registerProxy(DEFAULT, proxy);
    }

    public static void registerProxy(String name, ServiceProxy proxy) {
        if (name != null && proxy != null) {
            PROXIES.put(name, proxy);
        }
    }

    public static ServiceProxy getProxy() {
        return getProxy(DEFAULT);
    }

    public static ServiceProxy getProxy(String name) {
        return PROXIES.get(name);
    }
}
