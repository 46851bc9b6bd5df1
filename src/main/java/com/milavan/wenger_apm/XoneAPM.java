/*
 * Static entry points for the APM module: starting Matrix monitoring and three ways to report
 * events. The map-based report goes straight to APMReporter on the caller's thread. The other two
 * are queued through MonitorCollector and dropped when reporting is off.
 */
package com.milavan.wenger_apm;

import android.app.Application;

import com.milavan.wenger_apm.blm.MonitorCollector;
import com.milavan.wenger_apm.matrix.MatrixInitializer;
import com.milavan.wenger_apm.reporter.APMReporter;

import java.util.Map;

public class XoneAPM {

    public static final String TAG = "XoneAPM";

    public static void startAPMMonitor(Application context) {
        // Sets only the started flag; Matrix installs once another call sets the opened flag.
        MatrixInitializer.checkInitMatrix(context, true, false);
    }

    public static void reportEvent(String eventCode, Map<String, Object> context, boolean catchMatrix) {
        APMReporter.getInstance().reportEvent(eventCode, context, catchMatrix);
    }

    public static void reportEvent(Object eventData) {
        MonitorCollector.getInstance().reportEvent(eventData);
    }


    public static void reportEvent(String measureKey,long date,String feature) {
        MonitorCollector.getInstance().reportEvent(measureKey,date,feature);
    }


}
