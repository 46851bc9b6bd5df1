/*
 * Step that requests product information for one product code through HttpHelper.syncRequest and
 * returns the outcome as an NRPFResult. A success carries the parsed response data, and any other
 * outcome carries the server message.
 */
package com.milavan.wenger_init.process;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_init.model.request.GetProductInfoRequest;
import com.milavan.wenger_init.model.response.GetProductInfoResponse;

/**
 * 获取设备场景的产品信息
 *
 */
public class GetProductInfoSyncStep extends NRPFSync {
    private static final String TAG = "GetProductInfoSyncStep";

    private String productCode;

    public GetProductInfoSyncStep(String productCode) {
        this.productCode = productCode;
        WLog.i(TAG, "入参：productCode: " + productCode);
    }

    @Override
    public <T> NRPFResult<T> run() {
        // 请求产品信息
        GetProductInfoRequest request = new GetProductInfoRequest(productCode);
        WLog.d(TAG, "request: " + JSON.toJSONString(request));

        HttpResponse response = HttpHelper.syncRequest(request, GetProductInfoResponse.class);

        WLog.d(TAG, "response: " + JSON.toJSONString(response));

        // A successful call whose data is absent or failed to parse is still reported as an error
        // carrying the server message.
        if (response.isSuccess && response.data != null) {
            return NRPFResult.buildSuccessResult(response.data);
        } else {
            return NRPFResult.buildErrorResult(response.msg);
        }
    }
}
