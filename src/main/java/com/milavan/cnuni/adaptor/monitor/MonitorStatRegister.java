/*
 * Makes sure stat measure registration with AppMonitor happens at most once for each monitor point
 * and module pair, remembering each pair as a token in a static set.
 */
package com.milavan.cnuni.adaptor.monitor;

import androidx.collection.ArraySet;

import com.milavan.cnuni.adaptor.constants.APMConstants;
import com.milavan.cnuni.adaptor.constants.APMConstants.Module;
import com.milavan.cnuni.adaptor.constants.APMConstants.MonitorPoint;

import java.util.Set;

public class MonitorStatRegister {

    private static final Set<String> registered = new ArraySet<>();

    public static synchronized void register(String module, String monitorPoint) {
        //注意:monitor@modela 只能注册一次
        String token = monitorPoint + "@" + module;
        // Because the method is synchronized, this check and the add below act as one step, which
        // matters because ArraySet is not thread-safe.
        if (registered.contains(token)) {
            return;
        }
        switch (token) {
            case APMConstants.MonitorPoint.MTOP_REQUEST + "@" + APMConstants.Module.MTOP:
                registerMtopSuccess();
                break;
        }
        // The token is added even when no case matched, so unknown pairs also skip the switch on
        // later calls.
        registered.add(token);

    }

    private static void registerMtopSuccess() {
        MonitorAdaptor.registerStatMonitor(Module.MTOP, MonitorPoint.MTOP_REQUEST, new String[]{"requestRt"}, new String[]{"isApiSuccess"});
    }

    private static void registerMtopError() {
        MonitorAdaptor.registerStatMonitor(Module.MTOP, MonitorPoint.MTOP_REQUEST, new String[]{"requestRt"}, new String[]{"errorCode"});
    }
}
