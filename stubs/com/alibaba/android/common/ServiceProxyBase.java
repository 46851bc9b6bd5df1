// Stand-in for the closed Alibaba "common" service SDK: a proxy whose services are registered by
// name; a proxy given as parent answers the names this one lacks.
package com.alibaba.android.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceProxyBase implements ServiceProxy {
    private final ServiceProxy parent;
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public ServiceProxyBase(ServiceProxy parent) {
        this.parent = parent;
    }

    public void putService(String name, Object service) {
        services.put(name, service);
    }

    @Override
    public Object getService(String name) {
        Object service = services.get(name);
        if (service == null && parent != null) {
            service = parent.getService(name);
        }
        return service;
    }
}
