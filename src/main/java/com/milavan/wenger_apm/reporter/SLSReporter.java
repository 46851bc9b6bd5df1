/*
 * Forwards events to SLSUploader's APM trace client instead of sending them over HTTP. Each
 * event's params are turned into a JSONObject, and the upload gets two extra fields,
 * __identifier__ and __event_timestamp__. Both methods always return true, whether or not anything
 * was uploaded.
 */
package com.milavan.wenger_apm.reporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_apm.sls.SLSUploader;
import com.milavan.wenger_base.utils.DateUtils;

import java.util.List;

public class SLSReporter implements Reporter{
    @Override
    public boolean reportEvent(String key, Object params) {
        // The serialize-then-parse round trip turns any params object into a mutable map; if
        // parsing yields null, the event is skipped without notice.
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(params));
        if (jsonObject != null) {
            jsonObject.put("__identifier__", key);
            jsonObject.put("__event_timestamp__", DateUtils.getCurrentDateToLong());
            SLSUploader.getInstance().uploadApmTrace(jsonObject);
        }

        return true;
    }

    @Override
    public boolean reportEvent(List<ReporterParams> events) {
        if (events != null) {
            for (ReporterParams event : events) {
                // Each event keeps its own identifier and timestamp rather than the current time.
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(event.params));
                if (jsonObject != null) {
                    jsonObject.put("__identifier__", event.identifier);
                    jsonObject.put("__event_timestamp__", event.timestamp);
                    SLSUploader.getInstance().uploadApmTrace(jsonObject);
                }
            }

        }
        return true;
    }
}
