/*
 * Adapts the generic RPC service to the MTOP SDK. Requests and callbacks pass through to
 * MTOPWrapper. handleBefore and handleAfter accept untyped objects and forward only MtopBusiness
 * or MtopResponse instances to RpcHandlerManager, which is how the interceptors reach each MTOP
 * call. The class also reads the device id, logs out of MTOP and sets headers on the module's MTOP
 * instance.
 */
package com.milavan.cnlogin.ext.rpc;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.ext.ModuleConfigExt;
import com.milavan.cnlogin.ext.rpc.mtop.MTOPWrapper;
import com.milavan.cnlogin.ext.rpc.mtop.RpcHandlerManager;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.deviceid.DeviceIDManager;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.Mtop;

public class RpcServiceImpl implements RpcService {
    private String deviceId;
    @Override
    public String getDeviceId() {
        // The field is overwritten on every call with the SDK's global device id, and that value
        // is what is returned.
        deviceId = SDKConfig.getInstance().getGlobalDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            // When it is empty, DeviceIDManager is called with the app context and appkey; any
            // exception there is printed and ignored.
            try {
                DeviceIDManager.getInstance().getDeviceID(ModuleConfigExt.getApplicationContext(), ModuleConfigExt.getAppkey());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    @Override
    public void handleAfter(Object mtopResponse) {
        // Objects of any other type are ignored without error.
        if (mtopResponse instanceof MtopResponse) {
            RpcHandlerManager.getInstance().handleAfter((MtopResponse) mtopResponse);
        }
    }

    @Override
    public void handleBefore(Object business) {
        if (business instanceof MtopBusiness) {
            RpcHandlerManager.getInstance().handleBefore((MtopBusiness) business);
        }
    }

    @Override
    public void logout() {
        // MTOP logout happens only when the sid is registered with MTOP; the x-disastergrd header
        // is then set to an empty string through setHeader.
        if (ModuleConfigExt.registerSidToMtop()) {
            final Mtop mtop = Mtop.instance(ModuleConfigExt.getApplicationContext());
            mtop.logout();
            setHeader("x-disastergrd", "");
        }
    }

    @Override
    public <T> Cancelable remoteBusiness(RpcRequest request, RpcCallback<T> rpcCallback, TypeReference<RpcResponse<T>> dataType) {
        // Delegates to the overload below with an empty custom domain.
        return remoteBusiness(request, "", rpcCallback, dataType);
    }

    @Override
    public void send(Object request, Class responseDataClass, RpcCallback2 rpcCallback, Class errorDataClass) {
        // Only IMTOPDataObject requests are sent; any other request is dropped and the callback is
        // never invoked.
        if (request instanceof IMTOPDataObject) {
            MTOPWrapper.getInstance().send(((IMTOPDataObject) request), responseDataClass, rpcCallback, errorDataClass);
        }
    }

    @Override
    public void setHeader(String key, String header) {
        MTOPWrapper.getInstance().setHeader(ModuleConfigExt.getCnMtopInstance(), key, header);
    }

    @Override
    public <T> Cancelable remoteBusiness(RpcRequest request, String customDomain, RpcCallback<T> rpcCallback, TypeReference<RpcResponse<T>> dataType) {
        // RemoteBusiness.init runs on every request, with the application context and TTID, before
        // the wrapper builds the call.
        RemoteBusiness.init(ModuleConfigExt.getApplicationContext(), ModuleConfigExt.getTTID());
        return MTOPWrapper.getInstance().remoteBusiness(request, customDomain,rpcCallback, dataType);
    }
}
