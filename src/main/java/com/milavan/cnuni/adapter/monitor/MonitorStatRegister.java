/*
 * Remembers which module and monitor point pairs commitStat has passed in, so register acts on
 * each pair at most once while the class stays loaded.
 */
package com.milavan.cnuni.adapter.monitor;

import androidx.collection.ArraySet;

import java.util.Set;

public class MonitorStatRegister {
    /**
     * Keys have the form "monitorPoint@module". ArraySet is not thread-safe, and register is
     * synchronized to guard it.
     */
    private static final Set<String> registered = new ArraySet<>();

    public static synchronized void register(String module, String monitorPoint) {
        String moduleMonitor = monitorPoint + "@" + module;
        if (registered.contains(moduleMonitor)) return;

        // Only "mtopRequest@Page_mtop" has a registration; every other pair is still recorded, so
        // later calls for it stop at the contains check.
        switch (moduleMonitor) {
            case "mtopRequest@Page_mtop":
                registerMtopSuccess();
                break;
        }
        registered.add(moduleMonitor);
    }

    private static void registerMtopSuccess() {
        MonitorAdaptor.registerStatMonitor("Page_mtop", "mtopRequest",
                new String[]{"requestRt"}, new String[]{"isApiSuccess"});
    }

    private static void registerMtopError() {
        MonitorAdaptor.registerStatMonitor("Page_mtop", "mtopRequest",
                new String[]{"requestRt"}, new String[]{"errorCode"});

    }
}
