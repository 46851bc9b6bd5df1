// Stand-in for the mtop gateway SDK: the older name of a business call, with the SDK's start-up.
package com.taobao.tao.remotebusiness;

import android.content.Context;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public class RemoteBusiness extends MtopBusiness {
    protected RemoteBusiness(Mtop mtop, IMTOPDataObject object, String ttid) {
        super(mtop, object, ttid);
    }

    protected RemoteBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static void init(Context context, String ttid) {
        Mtop.instance(null, context, ttid);
    }

    public static RemoteBusiness build(IMTOPDataObject object, String ttid) {
        return new RemoteBusiness(Mtop.instance((Context) null), object, ttid);
    }

    public static RemoteBusiness build(IMTOPDataObject object) {
        return build(object, null);
    }

    public static RemoteBusiness build(Context context, IMTOPDataObject object, String ttid) {
        return new RemoteBusiness(Mtop.instance(context, ttid), object, ttid);
    }
}
