/*
 * Turns the outcome of each mtop request it is handed into one logged event through LogUtils. The
 * three IMtopMonitor callbacks all pass the request, response and the response's recorded start
 * time to reportNetResult. reportNetResult wraps reportMtopEvent, which builds an ExtraInfo with
 * the API name, request data and elapsed time. It then fills in either a timeout result for a null
 * response, or a success or business-failure result with trace id and response data. The class
 * keeps no mutable state, so the shared instance from getInstance can serve every caller.
 */
package com.milavan.cs.mtop.monitor;

import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.monitor.IMtopMonitor;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.model.ExtraInfo;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * @description: The global mtop monitor implementation
 **/
public class GlobalMtopRequestMonitor implements IMtopMonitor {

    private static final String TAG = "GlobalMtopRequestMonitor";

    private static final GlobalMtopRequestMonitor INSTANCE = new GlobalMtopRequestMonitor();

    /**
     * Calculate the time spent and ensure that it is not less than zero.
     */
    private long computeRt(long startTime) {
        // Elapsed milliseconds since the start; for example, start 1000 and now 1250 give 250,
        // while a clock that moved backwards is clamped to 0.
        long rt = System.currentTimeMillis() - startTime;
        if (rt < 0) {
            rt = 0;
        }
        return rt;
    }

    public static GlobalMtopRequestMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Extracts response data from MTopResponse
     *
     * @param resp @MTopResponse
     */
    private String getResponseData(MtopResponse resp) {
        JSONObject jsonObject = resp.getDataJsonObject();
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.toString();
    }

    /**
     * Get the EagleEye traceId for distributed tracing
     */
    private String getTraceId(MtopResponse mtopResponse) {
        String traceId = null;
        Map<String, List<String>> headers = mtopResponse.getHeaderFields();
        if (headers == null) {
            return null;
        }
        // The first value of the mixed-case header wins; the lowercase spelling is read only when
        // the first is absent, has no values or is empty.
        List<String> traceIdByte = headers.get("EagleEye-TraceId");
        if (traceIdByte != null && traceIdByte.size() > 0) {
            traceId = traceIdByte.get(0);
        }
        if (TextUtils.isEmpty(traceId)) {
            traceIdByte = headers.get("eagleeye-traceid");
            if (traceIdByte != null && traceIdByte.size() > 0) {
                traceId = traceIdByte.get(0);
            }
        }
        return traceId;
    }

    /**
     * Report mtop events through LogUtils
     */
    private void reportMtopEvent(MtopRequest request, MtopResponse response, long startTime) {
        ExtraInfo.ExtraInfoBuilder builder = ExtraInfo.builder();
        // API name and request data are set before branching so that timeout events carry them
        // too.
        builder.mtopApi(request.getApiName()).mtopRequest(request.getData());
        // Mtop request timeout
        if (response == null) {
            // A null response is logged as a timeout with no trace id or response data, only the
            // error code and elapsed time.
            builder.success(Boolean.FALSE).errorCode(
                    ErrorCodeEnum.MTOP_TIMEOUT.getValue()).rt(computeRt(startTime));
            LogUtils.logMtopEvent(TAG, builder.build());
            return;
        }
        // Build the related information of Mtop
        builder.rt(computeRt(startTime)).mtopTraceId(getTraceId(response)).mtopResponse(getResponseData(response));
        if (response.isApiSuccess()) {
            // Business success
            builder.success(Boolean.TRUE);
        } else {
            // Business failure
            builder.success(Boolean.FALSE).errorCode(ErrorCodeEnum.MTOP_SERVER_ERROR.getValue())
                    .sourceErrorCode(response.getRetCode()).sourceErrorMessage(response.getRetMsg());
        }

        LogUtils.logMtopEvent(TAG, builder.build());
    }

    @Override
    public void reportError(int type, MtopRequest mtopRequest, MtopResponse mtopResponse, Object o) {
        try {
            // getMtopStat is called on the response before reportNetResult runs, so a null
            // response or stat throws here; the catch only prints the trace, so the callback never
            // throws to its caller.
            this.reportNetResult(mtopRequest, mtopResponse, mtopResponse.getMtopStat().startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Report mtop results
     */
    public void reportNetResult(MtopRequest request, MtopResponse response, long startTime) {
        try {
            // Any failure while building or logging the event is caught and sent to CLog, so
            // reporting cannot break the request path.
            reportMtopEvent(request, response, startTime);
        } catch (Exception e) {
            // Report mtop errors
            CLog.e("GlobalMtopRequestMonitor", "reportNetResult", "Report mtop event error!", e);
        }
    }

    @Override
    public void reportSuccess(int type, MtopRequest mtopRequest, MtopResponse mtopResponse,
            BaseOutDo baseOutDo, Object o) {
        try {
            this.reportNetResult(mtopRequest, mtopResponse, mtopResponse.getMtopStat().startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportSystemError(int type, MtopRequest mtopRequest, MtopResponse mtopResponse, Object o) {
        try {
            this.reportNetResult(mtopRequest, mtopResponse, mtopResponse.getMtopStat().startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
