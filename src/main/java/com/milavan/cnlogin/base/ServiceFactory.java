/*
 * Static front over the ServiceContainer singleton for looking up, registering and unregistering
 * service implementations by interface class.
 */
package com.milavan.cnlogin.base;

import com.milavan.cnlogin.base.utils.log.LogAdapter;

public class ServiceFactory {
    private static final String TAG = ServiceFactory.class.getName();

    private ServiceFactory() {
    }

    public static <T> T getService(Class<T> interfaceClass) {
        return ServiceContainer.getInstance().getService(interfaceClass);
    }

    /**
     * 注册接口的实现；impl为空时只查找已有的服务
     */
    public static boolean registerService(Class<?> interfaceClass, Object impl) {
        try {
            if (null == interfaceClass) {
                LogAdapter.e(TAG, "interfaceClass is null");
                return false;
            }

            // With a null impl only a lookup runs, and nothing is registered. The result is then
            // true unless interfaceClass is null or the container throws.
            if (null != impl) {
                ServiceContainer.getInstance().registerService(interfaceClass, impl);
            } else {
                ServiceContainer.getInstance().getService(interfaceClass);
            }

            return true;
        } catch (Exception e) {
            LogAdapter.e(TAG, e.getMessage(), e);
            return false;
        }
    }

    public static void unRegisterService(Class<?> clazz){
        Object service = ServiceContainer.getInstance().getService(clazz);
        // Unregisters only when a service is currently found for the class.
        if (null != service) {
            ServiceContainer.getInstance().unRegisterService(clazz);
        }
    }

}
