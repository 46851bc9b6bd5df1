/*
 * Subclass of MtopBusiness that widens handleAsyncTimeoutException to public, so
 * syncCallMTOPService can build a timeout response after cancelling a request. The build methods
 * wrap the constructors.
 */
package com.milavan.ap.core.mtop;

import androidx.annotation.NonNull;

import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * 此类提供对MtopBusiness内方法的权限提升
 */
public class MyMtopBusiness extends MtopBusiness {
    public MyMtopBusiness(@NonNull Mtop mtopInstance, IMTOPDataObject request, String ttid) {
        super(mtopInstance, request, ttid);
    }

    public MyMtopBusiness(@NonNull Mtop mtopInstance, MtopRequest request, String ttid) {
        super(mtopInstance, request, ttid);
    }

    public static MyMtopBusiness build(Mtop mtopInstance, MtopRequest request, String ttid) {
        return new MyMtopBusiness(mtopInstance, request, ttid);
    }

    /**
     * Passes a null ttid, unlike MtopRequestService, which always supplies the runtime ttid.
     */
    public static MyMtopBusiness build(Mtop mtopInstance, MtopRequest request) {
        return build(mtopInstance, request, null);
    }

    @Override
    public MtopResponse handleAsyncTimeoutException() {
        return super.handleAsyncTimeoutException();
    }
}
