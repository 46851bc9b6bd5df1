package com.milavan.wenger_apm.reporter;

import java.util.HashMap;
import java.util.Map;

/** The APM issues the app reports by name. */
public class APMIssues {
    public static final String GC = "APM_GC";
    public static final String CRASH = "APM_CRASH";
    public static final String INSTALL_APP = "APM_INSTALL_APP";

    /** count garbage collections within intervalMs. */
    public static boolean reportGC(long count, long intervalMs) {
        Map<String, Object> data = new HashMap<>();
        data.put("count", count);
        data.put("interval", intervalMs);
        return APMReporter.getInstance().reportEvent(GC, data, false);
    }

    public static boolean reportMotuCrash(String type, String source, String stack) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("source", source);
        data.put("stack", stack);
        return APMReporter.getInstance().reportEvent(CRASH, data, false);
    }

    public static boolean reportInstallApp(String rssi, String deviceName) {
        Map<String, Object> data = new HashMap<>();
        data.put("rssi", rssi);
        data.put("deviceName", deviceName);
        return APMReporter.getInstance().reportEvent(INSTALL_APP, data, false);
    }
}
