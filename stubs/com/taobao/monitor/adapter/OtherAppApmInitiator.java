/*
 * Stand-in for the APM SDK's initiator for apps other than the SDK maker's: keeps the app and the
 * parameters it was started with (device, app key, version, process, channel); it measures and
 * uploads nothing.
 */
package com.taobao.monitor.adapter;

import android.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OtherAppApmInitiator {

    private static Application application;
    private static Map<String, Object> params = Collections.emptyMap();

    public void init(Application application, Map<String, Object> params) {
        OtherAppApmInitiator.application = application;
        OtherAppApmInitiator.params = params == null ? Collections.emptyMap() : new HashMap<>(params);
    }

    public static boolean isInitialized() {
        return application != null;
    }

    public static Map<String, Object> getParams() {
        return Collections.unmodifiableMap(params);
    }
}
