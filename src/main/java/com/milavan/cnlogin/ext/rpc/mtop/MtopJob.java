/*
 * Wraps an MtopBusiness as a Cancelable so callers can abort an MTOP request without handling the
 * SDK type. build creates a job bound to the module's configured MTOP instance and application
 * context and passes the given TTID through. cancel delegates to cancelRequest.
 */
package com.milavan.cnlogin.ext.rpc.mtop;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.ext.ModuleConfigExt;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public class MtopJob extends MtopBusiness implements Cancelable {

    public MtopJob(@NonNull Mtop mtopInstance, IMTOPDataObject obj, String userId) {
        super(mtopInstance, obj, userId);
    }

    public static MtopJob build(MtopRequest obj, String ttid) {
        return new MtopJob(Mtop.instance(ModuleConfigExt.getCnMtopInstance(), ModuleConfigExt.getApplicationContext()), obj, ttid);
    }

    @Override
    public void cancel() {
        cancelRequest();
    }

    public MtopJob(@NonNull Mtop mtopInstance, MtopRequest request, String ttid) {
        super(mtopInstance, request, ttid);
    }
}
