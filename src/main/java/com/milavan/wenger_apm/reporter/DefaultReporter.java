/*
 * Sends APM events to the backend over HttpHelper.syncRequest, either as one event or as a batch,
 * and waits for the reply. Both methods add the product code and unique id from WBasic to the
 * request. They log the request and the response, and return true only when the reply is marked
 * successful and carries data.
 */
package com.milavan.wenger_apm.reporter;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.utils.DateUtils;

import java.util.List;

public class DefaultReporter implements Reporter {
    public static final String TAG = "APM|DefaultReporter";

    @Override
    public boolean reportEvent(String key, Object params) {
        // A single event gets its params as a JSON string and a timestamp taken at send time.
        ReporterRequest reporterRequest = new ReporterRequest(
                WBasic.getProductCode(),
                WBasic.getUniqueId(),
                key,
                JSON.toJSONString(params),
                DateUtils.getCurrentDateToLong());
        WLog.d(TAG, "request: " + JSON.toJSONString(reporterRequest));
        HttpResponse<ReporterResponse> response = HttpHelper.syncRequest(reporterRequest, ReporterResponse.class);
        WLog.d(TAG, "response: " + JSON.toJSONString(response));
        // A reply marked successful but with null data still counts as a failure and returns
        // false.
        if (response.isSuccess && response.data != null) {
            WLog.d(TAG, "reporter success");
            return true;
        } else {
            WLog.e(TAG, "reporter error: " + response.msg);
            return false;
        }
    }

    @Override
    public boolean reportEvent(List<ReporterParams> events) {
        // Unlike the single form, no timestamp is added here, and the events list goes into the
        // request unchanged.
        BatchReporterRequest reporterRequest = new BatchReporterRequest(
                WBasic.getProductCode(),
                WBasic.getUniqueId(),
                events
        );
        WLog.d(TAG, "request: " + JSON.toJSONString(reporterRequest));
        HttpResponse<ReporterResponse> response = HttpHelper.syncRequest(reporterRequest, ReporterResponse.class);
        WLog.d(TAG, "response: " + JSON.toJSONString(response));
        if (response.isSuccess && response.data != null) {
            WLog.d(TAG, "reporter success");
            return true;
        } else {
            WLog.e(TAG, "reporter error: " + response.msg);
            return false;
        }
    }

}
