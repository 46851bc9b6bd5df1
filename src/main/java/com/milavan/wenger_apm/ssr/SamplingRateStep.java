/*
 * Runs the sampling-rate query for this device through the NRPFASync base. It builds the request
 * from WBasic's unique id and product code, sends it with a blocking HttpHelper call inside run(),
 * and reports back through setResult or setError. On success it passes the response data
 * re-serialized as a JSON string.
 */
package com.milavan.wenger_apm.ssr;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFASync;

public class SamplingRateStep extends NRPFASync {

    private static final String TAG = "APM|SamplingRateStep";

    public SamplingRateStep() {
        WLog.i(TAG, "入参：");
    }

    @Override
    public void run() {
        SamplingRateRequest request = new SamplingRateRequest(WBasic.getUniqueId(), WBasic.getProductCode());
        WLog.d(TAG, "request: " + JSON.toJSONString(request));
        HttpResponse response = HttpHelper.syncRequest(request, SamplingRateResponse.class);
        WLog.d(TAG, "response: " + JSON.toJSONString(response));

        // A success flag alone is not enough: a successful reply whose data is null is reported as
        // an error carrying response.msg.
        if (response.isSuccess && response.data != null) {
            setResult(JSON.toJSONString(response.data));
        } else {
            setError(response.msg);
        }
    }
}
