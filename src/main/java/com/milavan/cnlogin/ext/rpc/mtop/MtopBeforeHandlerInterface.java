/*
 * Hook that RpcHandlerManager calls on an MTOP business before its request starts.
 */
package com.milavan.cnlogin.ext.rpc.mtop;

import com.taobao.tao.remotebusiness.MtopBusiness;

public interface MtopBeforeHandlerInterface {
    /**
     * mtop request before
     */
    void handleBefore(MtopBusiness business);
}
