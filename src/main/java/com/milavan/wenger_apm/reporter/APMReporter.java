package com.milavan.wenger_apm.reporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends APM events through the current Reporter (SLS by default). An event object without a code
 * is reported under its class name; catchMatrix adds that flag to the event's data.
 */
public class APMReporter {
    private static final APMReporter INSTANCE = new APMReporter();
    private volatile Reporter reporter = new SLSReporter();

    public static APMReporter getInstance() {
        return INSTANCE;
    }

    public void setReporter(Reporter reporter) {
        if (reporter != null) {
            this.reporter = reporter;
        }
    }

    public boolean reportEvent(String eventCode, Map<String, Object> context, boolean catchMatrix) {
        Map<String, Object> data = context == null ? new HashMap<String, Object>() : new HashMap<>(context);
        data.put("catchMatrix", catchMatrix);
        return reporter.reportEvent(eventCode, data);
    }

    public boolean reportEvent(Object eventData, boolean catchMatrix) {
        if (eventData == null) {
            return false;
        }
        Object data = JSON.toJSON(eventData);
        if (data instanceof JSONObject) {
            ((JSONObject) data).put("catchMatrix", catchMatrix);
            return reporter.reportEvent(eventData.getClass().getSimpleName(), data);
        }
        return reporter.reportEvent(eventData.getClass().getSimpleName(), eventData);
    }
}
