/*
 * Stand-in for the Nebula H5 container's plugin manager: the plugins registered with the container, and the
 * hand-over of a page's bridge event to the first plugin that takes its action.
 */
package com.alipay.mobile.h5container.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5PluginManager {

    private final List<H5SimplePlugin> plugins = new CopyOnWriteArrayList<>();

    /** @return false when the plugin is null or already registered */
    public boolean register(H5SimplePlugin plugin) {
        if (plugin == null || plugins.contains(plugin)) {
            return false;
        }
        return plugins.add(plugin);
    }

    /** @return whether a registered plugin took the event */
    public boolean dispatch(H5Event event, H5BridgeContext context) {
        for (H5SimplePlugin plugin : plugins) {
            if (plugin.dispatch(event, context)) {
                return true;
            }
        }
        return false;
    }
}
