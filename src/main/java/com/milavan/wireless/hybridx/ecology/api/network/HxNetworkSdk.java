/*
 * Lazily created singleton that forwards network requests to an INetworkService provider found
 * through ARouter at "/hx_network/network". Each call first asks the base class's checkService.
 * When that returns false, the provider is not called and the listener gets no callback.
 */
package com.milavan.wireless.hybridx.ecology.api.network;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.network.impl.mtop.MtopRequestParams;
import com.milavan.wireless.hybridx.ecology.api.network.listener.HxRequestListener;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

public class HxNetworkSdk extends HxApiSdk {
    private HxNetworkSdk() {

    }

    /**
     * The holder class is only initialised on first access, so the single instance is created
     * lazily and, by JVM class-init rules, only once.
     */
    public static HxNetworkSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static HxNetworkSdk INSTANCE = new HxNetworkSdk();
    }

    /**
     * Filled in by ARouter injection. Until that runs it is null, and this is the value getService
     * reports.
     */
    @Autowired(name = "/hx_network/network")
    INetworkService iNetworkService;

    @Override
    public IProvider getService() {
        return iNetworkService;
    }

    @Override
    public String getServiceName() {
        // Yields the literal "INetworkService" name for the base class to use.
        return INetworkService.class.getSimpleName();
    }

    public <T, P> void requestMtop(MtopRequestParams requestParams, HxRequestListener<T, P> requestListener) throws HeApiException {
        if (checkService("requestMtop")) {
            iNetworkService.requestMtop(requestParams, requestListener);
        }
    }

    public <T, P> void requestMtop(Context context, MtopRequestParams requestParams, HxRequestListener<T, P> requestListener) throws HeApiException {
        if (checkService("requestMtop")) {
            iNetworkService.requestMtop(context, requestParams, requestListener);
        }
    }
}
