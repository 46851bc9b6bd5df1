/*
 * Holds the process-wide before- and after-handler lists that the MTOP calls in this module run
 * around their requests. The lists are static and shared by all callers, and handlers run in the
 * order they were added. A handler added twice runs twice, and null handlers are dropped.
 */
package com.milavan.cnlogin.ext.rpc.mtop;

import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class RpcHandlerManager {
    private static RpcHandlerManager rpcHandlerManager = new RpcHandlerManager();
    private static List<MtopBeforeHandlerInterface> beforeHandlerList = new ArrayList<>();
    private static List<MtopAfterHandlerInterface> afterHandlerList = new ArrayList<>();

    public static RpcHandlerManager getInstance() {
        return rpcHandlerManager;
    }

    public void addAfterHandler(MtopAfterHandlerInterface mahi) {
        if (mahi == null) {
            return;
        }
        if (afterHandlerList == null) {
            afterHandlerList = new ArrayList<>();
        }

        afterHandlerList.add(mahi);
    }

    public void addBeforeHandler(MtopBeforeHandlerInterface mbhi) {
        if (mbhi == null) {
            return;
        }
        if (beforeHandlerList == null) {
            beforeHandlerList = new ArrayList<>();
        }

        beforeHandlerList.add(mbhi);
    }

    /**
     * A null response or an empty list makes this a no-op. A handler that throws skips the
     * remaining handlers, and the exception reaches the caller, here the MTOP listener.
     */
    public void handleAfter(MtopResponse mtopResponse) {
        if (mtopResponse == null) {
            return;
        }
        if (afterHandlerList == null || afterHandlerList.size() == 0) {
            return;
        }
        for(MtopAfterHandlerInterface mtopAfterHandlerInterface : afterHandlerList){
            mtopAfterHandlerInterface.handleAfter(mtopResponse);
        }
    }

    /**
     * Runs the before-handlers in insertion order on the same business, so each later handler sees
     * the changes made by earlier ones.
     */
    public void handleBefore(MtopBusiness mtopBusiness) {
        if (mtopBusiness == null) {
            return;
        }
        if (beforeHandlerList == null || beforeHandlerList.size() == 0) {
            return;
        }
        for(MtopBeforeHandlerInterface mtopBeforeHandlerInterface : beforeHandlerList){
            mtopBeforeHandlerInterface.handleBefore(mtopBusiness);
        }
    }
}
