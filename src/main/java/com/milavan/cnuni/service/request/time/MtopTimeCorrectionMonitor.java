/*
 * Feeds successful MTOP replies into TimeManager. When the parsed output's data is an
 * MtopBizResultDTO with a positive end timestamp, it pairs that server time with the request's
 * recorded start elapsed-realtime and asks TimeManager to recalibrate. Any missing or non-positive
 * value skips the update silently, and the status that updateTime returns is ignored.
 */
package com.milavan.cnuni.service.request.time;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.model.MtopBizResultDTO;
import com.milavan.cnuni.service.request.model.MtopParam;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * MTOP请求的时间校准监听器
 */
public class MtopTimeCorrectionMonitor {

    private static final MtopTimeCorrectionMonitor INSTANCE = new MtopTimeCorrectionMonitor();

    public static MtopTimeCorrectionMonitor getInstance() {
        return INSTANCE;
    }

    private static final String TAG = "LdsMtopTimeCorrectionMonitor";

    /**
     * MTOP请求完成
     */
    public void onSuccess(int method, MtopParam param, MtopRequest request, MtopResponse response, BaseOutDo outputDataDTO, Object asyncTag) {
        try {
            if (outputDataDTO == null) {
                return;
            }
            Object data = outputDataDTO.getData();
            if (!(data instanceof MtopBizResultDTO)) {
                return;
            }
            MtopBizResultDTO bizResult = (MtopBizResultDTO) data;
            Long timestamp = bizResult.getEndTimeStamp();
            if (timestamp != null && timestamp > 0) {
                Long requestStartTimeStamp = param.getRequestElapsedRealtime();
                if (requestStartTimeStamp != null && requestStartTimeStamp > 0) {
                    TimeManager.getInstance().updateTime(requestStartTimeStamp, timestamp);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null param, is logged and swallowed, so time
            // correction does not disturb the success path.
            CLog.e(TAG, "onSuccess", "errMsg=" + e.getMessage(), e);
        }
    }

}
