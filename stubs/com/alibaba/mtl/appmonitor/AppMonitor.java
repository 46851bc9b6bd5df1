// Stand-in for the AppMonitor SDK (com.alibaba.mtl.appmonitor.AppMonitor): there is no monitoring
// server; registered stat points are kept and each commit goes to android.util.Log under
// "AppMonitor".
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppMonitor {
    private static final String TAG = "AppMonitor";
    private static final Map<String, String[][]> REGISTERED = new ConcurrentHashMap<>();

    public static void register(String module, String monitorPoint, String[] measures, String[] dimensions,
                                boolean isCommitDetail) {
        REGISTERED.put(module + "/" + monitorPoint, new String[][]{measures, dimensions});
    }

    public static boolean isRegistered(String module, String monitorPoint) {
        return REGISTERED.containsKey(module + "/" + monitorPoint);
    }

    public static class Stat {
        public static void commit(String module, String monitorPoint, String[] dimensions, String[] measures,
                                  String[] dimensionValues, String[] measureValues) {
            if (!isRegistered(module, monitorPoint)) {
                Log.w(TAG, "stat point not registered: " + module + "/" + monitorPoint);
            }
            Log.i(TAG, "stat " + module + "/" + monitorPoint + " " + Arrays.toString(dimensions) + "="
                    + Arrays.toString(dimensionValues) + " " + Arrays.toString(measures) + "="
                    + Arrays.toString(measureValues));
        }
    }

    public static class Counter {
        public static void commit(String module, String monitorPoint, double value) {
            Log.i(TAG, "count " + module + "/" + monitorPoint + " " + value);
        }

        public static void commit(String module, String monitorPoint, String arg, double value) {
            Log.i(TAG, "count " + module + "/" + monitorPoint + " " + arg + " " + value);
        }
    }

    public static class Alarm {
        public static void commitSuccess(String module, String monitorPoint, String arg) {
            Log.i(TAG, "alarm success " + module + "/" + monitorPoint + " " + arg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode,
                                      String errorMsg) {
            Log.w(TAG, "alarm fail " + module + "/" + monitorPoint + " " + arg + " " + errorCode + " " + errorMsg);
        }
    }
}
