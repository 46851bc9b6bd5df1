package com.milavan.wenger_init.process;

import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_init.model.request.BindParentDeviceRequest;

/** Binds a registered sub-device to its parent on the platform. */
public class BindParentDeviceSyncStep extends NRPFSync {
    private final BindParentDeviceRequest request = new BindParentDeviceRequest();

    public BindParentDeviceSyncStep(String registerDeviceId, String productCode, String parentDeviceId) {
        request.deviceId = registerDeviceId;
        request.productCode = productCode;
        request.parentDeviceId = parentDeviceId;
    }

    @Override
    public <T> NRPFResult<T> run() {
        HttpResponse<Void> response = HttpHelper.syncRequest(request, null);
        return response.isSuccess ? NRPFResult.buildSuccessResult(null) : NRPFResult.buildErrorResult(response.msg);
    }
}
