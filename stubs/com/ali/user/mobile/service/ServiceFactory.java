// Stand-in for the sign-in SDK's service lookup (com.ali.user.mobile.service.ServiceFactory).
package com.ali.user.mobile.service;

public class ServiceFactory {
    public static <T> T getService(Class<T> interfaceClass) {
        return ServiceContainer.getInstance().getService(interfaceClass);
    }
}
