package com.milavan.wenger_log.upload;

import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;

/** Fetches the maintenance actions waiting for the device (LogTaskResponse). */
public class LogTaskSyncStep extends NRPFSync {
    private final String deviceId;
    private final String productCode;

    public LogTaskSyncStep(String deviceId, String productCode) {
        this.deviceId = deviceId;
        this.productCode = productCode;
    }

    @Override
    public <T> NRPFResult<T> run() {
        LogTaskRequest request = new LogTaskRequest();
        request.deviceId = deviceId;
        request.productCode = productCode;
        HttpResponse<LogTaskResponse> response = HttpHelper.syncRequest(request, LogTaskResponse.class);
        return response.isSuccess ? NRPFResult.buildSuccessResult(response.data)
                : NRPFResult.buildErrorResult(response.msg);
    }
}
