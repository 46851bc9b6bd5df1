// Stand-in for the sign-in SDK's service registry (com.ali.user.mobile.service.ServiceContainer): the
// project's own login module's registry (com.milavan.cnlogin.base.ServiceContainer).
package com.ali.user.mobile.service;

public class ServiceContainer {
    private static final ServiceContainer INSTANCE = new ServiceContainer();

    public static ServiceContainer getInstance() {
        return INSTANCE;
    }

    public void registerService(Class<?> interfaceClass, Object impl) {
        com.milavan.cnlogin.base.ServiceContainer.getInstance().registerService(interfaceClass, impl);
    }

    public <T> T getService(Class<T> interfaceClass) {
        return com.milavan.cnlogin.base.ServiceContainer.getInstance().getService(interfaceClass);
    }
}
