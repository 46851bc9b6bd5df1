package com.milavan.wenger_init.process;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_init.model.request.UpdateDeviceInfoRequest;
import com.milavan.wenger_init.model.response.UpdateDeviceInfoResponse;

import java.util.Map;

/** Sends a registered device's information to the platform. */
public class UpdateDeviceInfoSyncStep extends NRPFSync {
    private final UpdateDeviceInfoRequest request = new UpdateDeviceInfoRequest();

    public UpdateDeviceInfoSyncStep(String registerDeviceId, String productCode,
                                    Map<String, Object> bizExtInfo, Map<String, Object> deviceExtInfo) {
        request.deviceId = registerDeviceId;
        request.productCode = productCode;
        request.extBizInfo = JSON.toJSONString(bizExtInfo);
        request.extFeature = JSON.toJSONString(deviceExtInfo);
    }

    @Override
    public <T> NRPFResult<T> run() {
        HttpResponse<UpdateDeviceInfoResponse> response = HttpHelper.syncRequest(request, UpdateDeviceInfoResponse.class);
        return response.isSuccess ? NRPFResult.buildSuccessResult(response.data) : NRPFResult.buildErrorResult(response.msg);
    }
}
