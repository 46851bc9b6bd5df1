/*
 * Lets MtopRequestService build its business objects through static factories and obtain a timeout
 * response from the SDK after a synchronous wait runs out.
 */
package com.milavan.cnuni.service.request;

import androidx.annotation.NonNull;

import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * 仅仅为了公开MtopBusiness的：protected MtopResponse handleAsyncTimeoutException()
 */
public class MyMtopBusiness extends MtopBusiness {
    protected MyMtopBusiness(@NonNull Mtop mtop, IMTOPDataObject object, String ttid) {
        super(mtop, object, ttid);
    }

    public static MyMtopBusiness build(Mtop mtopInstance, MtopRequest request, String ttid) {
        return new MyMtopBusiness(mtopInstance, request, ttid);
    }

    protected MyMtopBusiness(@NonNull Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    /**
     * Builds with a null ttid.
     */
    public static MyMtopBusiness build(Mtop mtopInstance, MtopRequest request) {
        return build(mtopInstance, request, null);
    }

    /**
     * Only widens access to public; the result is the superclass's timeout response unchanged.
     */
    @Override
    public MtopResponse handleAsyncTimeoutException() {
        return super.handleAsyncTimeoutException();
    }

}
