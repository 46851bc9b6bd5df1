package com.milavan.ap.core.hybrid;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.core.jsbridge.bridge.WvCnMtop;
import com.milavan.ap.core.mtop.MtopRequestService;
import com.milavan.ap.core.mtop.model.MtopListenerOnFailResult;
import com.milavan.wireless.hybridx.ecology.api.network.INetworkService;
import com.milavan.wireless.hybridx.ecology.api.network.impl.mtop.MtopRequestParams;
import com.milavan.wireless.hybridx.ecology.api.network.listener.HxRequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The hybrid base's "network" domain over the app's own gateway requests (MtopRequestService): the
 * answer's data, or the gateway's error with its response headers.
 */
@Route(path = "/hx_network/network")
public class HxNetworkService implements INetworkService {

    @Override
    public void init(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T, P> void requestMtop(MtopRequestParams requestParams, HxRequestListener<T, P> requestListener) {
        Map<String, String> data = new HashMap<>();
        for (String key : requestParams.data.keySet()) {
            data.put(key, requestParams.data.getString(key));
        }
        MtopRequestService.callMTOPSerivce(requestParams.api, requestParams.version, new MtopRequestService.CommonListener<WvCnMtop.WvMtopOutDo>() {
            @Override
            public void onFail(MtopListenerOnFailResult result) {
                requestListener.onFailure(result.errorCode, result.errorMessage,
                        result.mtopResponse == null ? null : result.mtopResponse.getHeaderFields(), null);
            }

            @Override
            public void onSuccess(WvCnMtop.WvMtopOutDo result) {
                requestListener.onSuccess((T) result.data, null);
            }
        }, data, requestParams.headers, WvCnMtop.WvMtopOutDo.class);
    }

    @Override
    public <T, P> void requestMtop(Context context, MtopRequestParams requestParams, HxRequestListener<T, P> requestListener) {
        requestMtop(requestParams, requestListener);
    }
}
