/*
 * Stand-in for the Nebula H5 container's plugin base: a plugin names its actions in onPrepare and
 * answers the events of those actions in handleEvent; dispatch() is how the container hands an
 * event to a registered plugin.
 */
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {

    private H5EventFilter filter;

    public void onPrepare(H5EventFilter filter) {
    }

    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    /** The container calls this when the page that holds the plugin goes away. */
    public void onRelease() {
    }

    /**
     * Prepares the plugin on first use, then hands it the event if it takes the action.
     */
    public final boolean dispatch(H5Event event, H5BridgeContext context) {
        if (filter == null) {
            filter = new H5EventFilter();
            onPrepare(filter);
        }
        return filter.hasAction(event.getAction()) && handleEvent(event, context);
    }
}
