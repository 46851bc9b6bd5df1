/*
 * Step that runs the product-info request for one product code and reports the outcome through
 * setResult or setError of its NRPFASync base, instead of returning it.
 */
package com.milavan.wenger_init.process.async;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFASync;
import com.milavan.wenger_init.model.request.GetProductInfoRequest;
import com.milavan.wenger_init.model.response.GetProductInfoResponse;

/**
 * 获取设备场景的产品信息
 *
 */
public class GetProductInfoStep extends NRPFASync {

    private static final String TAG = "GetProductInfoStep";

    private String productCode;

    public GetProductInfoStep(String productCode) {
        this.productCode = productCode;
        WLog.i(TAG, "入参：productCode: " + productCode);
    }

    @Override
    public void run() {
        // 请求产品信息
        GetProductInfoRequest request = new GetProductInfoRequest(productCode);
        WLog.d(TAG, "request: " + JSON.toJSONString(request));

        HttpResponse<GetProductInfoResponse> response = HttpHelper.syncRequest(request, GetProductInfoResponse.class);

        WLog.d(TAG, "response: " + JSON.toJSONString(response));

        if (response.isSuccess && response.data != null) {
            // The result is passed on as the JSON text of the parsed data, not as the object
            // itself. A success with null data goes to setError with the server message.
            setResult(JSON.toJSONString(response.data));
        } else {
            setError(response.msg);
        }
    }
}
