/*
 * Exchanges a token for a session. invoke wraps the token in a LoginRequest, serializes it as
 * loginRequest and sends it through RpcService under an API name chosen by site category. The
 * callback receives SessionInfo.
 */
package com.milavan.cnlogin.biz.login.rpc.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.rpc.BaseRpcTask;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.login.rpc.request.LoginRequest;

public class CNLoginTask extends BaseRpcTask<SessionInfo> {
    /**
     * Token exchanged for the session; the constructor stores it as given.
     */
    @NonNull
    private String cnToken;

    public CNLoginTask(@Nullable RpcCallback<SessionInfo> rpcCallback, @NonNull String cnToken) {
        super(rpcCallback);
        this.cnToken = cnToken;
    }

    @Nullable
    @Override
    public Cancelable invoke() {
        RpcRequest rpcRequest = new RpcRequest();
        rpcRequest.API_NAME = this.getApiName();
        rpcRequest.VERSION = this.getApiVersion();


        // Only the API name, the version and this one parameter are set; unlike the other login
        // tasks, no request site is assigned here.
        rpcRequest.addParam("loginRequest", JSON.toJSONString(new LoginRequest(cnToken)));

        RpcService rpcService = ServiceFactory.getService(RpcService.class);
        // The anonymous TypeReference keeps the generic type so the reply parses as
        // RpcResponse<SessionInfo>.
        return rpcService.remoteBusiness(rpcRequest, callback, new TypeReference<RpcResponse<SessionInfo>>() {
        });
    }

    /**
     * Sites in the customer category get the customer login API; every other site gets the general
     * member login API.
     */
    public String getApiName() {
        if (DataProviderFactory.getDataProvider().getSite().isCustomerCategory()) {
            return "mtop.milavan.cnmember.customer.login";
        } else {
            return "mtop.milavan.cnmember.login";
        }
    }


}
