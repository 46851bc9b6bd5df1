package com.milavan.cnlogin.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The registered service implementations, one per interface. */
public class ServiceContainer {
    private static final ServiceContainer INSTANCE = new ServiceContainer();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceContainer getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> interfaceClass) {
        return interfaceClass == null ? null : (T) services.get(interfaceClass);
    }

    public void registerService(Class<?> interfaceClass, Object impl) {
        services.put(interfaceClass, impl);
    }

    public void unRegisterService(Class<?> interfaceClass) {
        services.remove(interfaceClass);
    }
}
