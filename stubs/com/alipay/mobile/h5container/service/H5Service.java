/*
 * Stand-in for the Nebula H5 container's service (com.alipay.mobile.h5container.service.H5Service): what the
 * app reaches of the container is its plugin manager.
 */
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.h5container.api.H5PluginManager;

public class H5Service {

    private final H5PluginManager pluginManager = new H5PluginManager();

    public H5PluginManager getPluginManager() {
        return pluginManager;
    }
}
