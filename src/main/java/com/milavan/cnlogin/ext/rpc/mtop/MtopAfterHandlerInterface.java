/*
 * Hook that RpcHandlerManager calls with each non-null MTOP response before callbacks run.
 */
package com.milavan.cnlogin.ext.rpc.mtop;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopAfterHandlerInterface {
    /**
     * mtop request after
     */
    void handleAfter(MtopResponse responsed);
}
