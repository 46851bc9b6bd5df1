/*
 * Declares the callbacks for reporting an MTOP call's outcome: a success with the parsed output, a
 * business error, or a system error, each with a method code and a tag.
 */
package com.milavan.cnuni.service.request.monitor;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public interface IMtopMonitor {

    void reportSuccess(int method, MtopRequest request, MtopResponse response, BaseOutDo outputDataDTO, Object asyncTag);
    void reportError(int method, MtopRequest request, MtopResponse response, Object tag);
    void reportSystemError(int method, MtopRequest request, MtopResponse response, Object tag);

}
