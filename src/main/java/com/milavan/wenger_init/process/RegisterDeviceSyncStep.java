package com.milavan.wenger_init.process;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_init.model.request.RegisterDeviceRequest;
import com.milavan.wenger_init.model.response.RegisterDeviceResponse;

import java.util.Map;

/** Registers the device with the platform; the result's data is the RegisterDeviceResponse. */
public class RegisterDeviceSyncStep extends NRPFSync {
    private final RegisterDeviceRequest request = new RegisterDeviceRequest();

    public RegisterDeviceSyncStep(String registerDeviceId, String deviceName, String productCode,
                                  Map<String, Object> bizExtInfo, Map<String, Object> deviceExtInfo) {
        request.deviceId = registerDeviceId;
        request.name = deviceName;
        request.productCode = productCode;
        request.osVersion = Build.VERSION.RELEASE;
        request.extBizInfo = JSON.toJSONString(bizExtInfo);
        request.extFeature = JSON.toJSONString(deviceExtInfo);
    }

    @Override
    public <T> NRPFResult<T> run() {
        HttpResponse<RegisterDeviceResponse> response = HttpHelper.syncRequest(request, RegisterDeviceResponse.class);
        if (response.isSuccess && response.data != null) {
            return NRPFResult.buildSuccessResult(response.data);
        }
        return NRPFResult.buildErrorResult(response.msg);
    }
}
