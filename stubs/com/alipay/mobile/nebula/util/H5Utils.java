/*
 * Stand-in for the Nebula container's helpers (com.alipay.mobile.nebula.util.H5Utils): the service lookup by
 * interface name, which knows the container's one H5Service.
 */
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.h5container.service.H5Service;

public class H5Utils {

    private static final H5Service H5_SERVICE = new H5Service();

    /** The container's service for that interface name, or null for a service the container lacks. */
    public static Object findServiceByInterface(String className) {
        return H5Service.class.getName().equals(className) ? H5_SERVICE : null;
    }
}
