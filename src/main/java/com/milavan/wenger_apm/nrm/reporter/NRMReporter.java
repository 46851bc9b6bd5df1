package com.milavan.wenger_apm.nrm.reporter;

import com.milavan.wenger_apm.reporter.APMReporter;

import java.util.HashMap;
import java.util.Map;

/** Reports network problems seen by the app to the APM reporter. */
public class NRMReporter {
    private static final NRMReporter INSTANCE = new NRMReporter();

    public static NRMReporter getInstance() {
        return INSTANCE;
    }

    /** A page that could not be loaded and showed the default error page. */
    public boolean reportAbnormalDefaultPage(String url, String errorCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("url", url);
        data.put("errorCode", errorCode);
        return APMReporter.getInstance().reportEvent("NRM_ABNORMAL_PAGE", data, false);
    }

    public boolean reportSlowRequest(String trackId, String url, String stage, long costMs, Map<String, Object> params) {
        Map<String, Object> data = new HashMap<>();
        data.put("trackId", trackId);
        data.put("url", url);
        data.put("stage", stage);
        data.put("cost", costMs);
        if (params != null) {
            data.put("params", params);
        }
        return APMReporter.getInstance().reportEvent("NRM_SLOW_REQUEST", data, false);
    }
}
