package com.milavan.wenger_apm.blm;

import com.milavan.wenger_apm.reporter.APMReporter;

/** Reports plain measurements to the APM reporter. */
public class CommonMonitorCollector {
    public static boolean reportCommonMonitorData(CommonDataModel model) {
        return APMReporter.getInstance().reportEvent(model, false);
    }
}
