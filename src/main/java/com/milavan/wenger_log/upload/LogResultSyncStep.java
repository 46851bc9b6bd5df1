package com.milavan.wenger_log.upload;

import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;

/** Reports how a maintenance action ended. */
public class LogResultSyncStep extends NRPFSync {
    private final LogResultRequest request = new LogResultRequest();

    public LogResultSyncStep(String deviceId, String productCode, String requestId, boolean success, boolean finished) {
        request.deviceId = deviceId;
        request.productCode = productCode;
        request.requestId = requestId;
        request.success = success;
        request.finished = finished;
    }

    @Override
    public <T> NRPFResult<T> run() {
        HttpResponse<Void> response = HttpHelper.syncRequest(request, null);
        return response.isSuccess ? NRPFResult.buildSuccessResult(null) : NRPFResult.buildErrorResult(response.msg);
    }
}
