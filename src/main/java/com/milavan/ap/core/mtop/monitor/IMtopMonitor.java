/*
 * Callback contract for observing Mtop request outcomes, split into business errors, system errors
 * and successes; each receives the request type, parameters, raw request, response and parsed
 * result.
 */
package com.milavan.ap.core.mtop.monitor;

import com.milavan.ap.core.mtop.model.MtopParam;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public interface IMtopMonitor {
    void onError(int requestType, MtopParam mtopParam, MtopRequest request, MtopResponse response, Object baseOutDo);
    void onSystemError(int requestType, MtopParam mtopParam, MtopRequest request, MtopResponse response, Object baseOutDo);
    void onSuccess(int requestType, MtopParam mtopParam, MtopRequest request, MtopResponse response, BaseOutDo baseOutDo, Object baseOutDo2);
}
