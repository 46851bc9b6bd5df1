/*
 * Corrects the app clock from successful MTOP calls. When the response body is an MtopBizResultDTO
 * with a positive end timestamp, and the request recorded a positive elapsed-realtime reading, it
 * passes both to MilavanRuntime.updateTime. Error and system-error callbacks do nothing.
 */
package com.milavan.lds.biz.base.mtop.monitor;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.mtop.model.MtopBizResultDTO;
import com.milavan.ap.core.mtop.model.MtopParam;
import com.milavan.ap.core.mtop.monitor.IMtopMonitor;
import com.milavan.ap.runtime.MilavanRuntime;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 自动修正时间
 */
public class LdsMtopTimeCorrectionMonitor implements IMtopMonitor {

    private static final String TAG = "LdsMtopTimeCorrectionMonitor";

    @Override
    public void onSuccess(int nSourceDataType, MtopParam mtopParam, MtopRequest mtopRequest, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // Each guard returns without logging. A missing body, a non-MtopBizResultDTO payload, or a
        // null or non-positive timestamp or elapsed-realtime skips the update, so updateTime is
        // reached only when both values are positive.
        if (baseOutDo == null) {
            return;
        }
        try {
            if (!(baseOutDo.getData() instanceof MtopBizResultDTO)) {
                return;
            }
            MtopBizResultDTO mtopBizResultDTO = (MtopBizResultDTO) baseOutDo.getData();
            Long timestamp = mtopBizResultDTO.getEndTimeStamp();
            if (timestamp == null || timestamp <= 0) {
                return;
            }
            Long elapsedRealtime = mtopParam.getRequestElapsedRealtime();
            if (elapsedRealtime == null || elapsedRealtime <= 0) {
                return;
            }
            // Pairs the elapsed-realtime value stored with the request with the server's end
            // timestamp. Any exception in the block is logged and not rethrown.
            MilavanRuntime.getInstance().updateTime(elapsedRealtime, timestamp);
        } catch (Exception e) {
            ApLog.e(TAG, "onSuccess", "errMsg=" + e.getMessage(), e);
        }
    }

    @Override
    public void onError(int nSourceDataType, MtopParam mtopParam, MtopRequest mtopRequest, MtopResponse mtopResponse, Object o) {
    }

    @Override
    public void onSystemError(int nSourceDataType, MtopParam mtopParam, MtopRequest mtopRequest, MtopResponse mtopResponse, Object o) {
    }
}
