/*
 * Submits a registration identified by a single token. invoke sends the token, client info built
 * by the inherited buildCommonParam, and risk data from getScanFaceWSecurityData(null). The reply
 * reaches the callback as RpcResponse<RegisterCommonResponse>. The class extends BaseRpcTask
 * directly rather than BaseRegisterTask2, which adds nothing beyond its constructor.
 */
package com.milavan.cnlogin.biz.register.rpc.task;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.login.MemberRequestBase;
import com.milavan.cnlogin.base.service.rpc.BaseRpcTask;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.biz.register.rpc.response.RegisterCommonResponse;

public class DirectRegisterTask extends BaseRpcTask<RegisterCommonResponse> {
    private String token;

    public DirectRegisterTask(@Nullable RpcCallback<RegisterCommonResponse> callback, String token) {
        super(callback);
        this.token = token;
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.account.register.direct.register.submit";
    }

    @Nullable
    @Override
    public Cancelable invoke() {
        RpcRequest request = new RpcRequest();
        request.API_NAME = getApiName();
        request.VERSION = getApiVersion();
        request.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;
        // The token is the only user-specific parameter in this request; there is no separate
        // "info" or "extra" payload.
        request.addParam("token", token);
        MemberRequestBase clientInfo = new MemberRequestBase();
        buildCommonParam(clientInfo);
        request.addParam("clientInfo", JSON.toJSONString(clientInfo));
        request.addParam("riskInfo", JSON.toJSONString(getScanFaceWSecurityData(null)));
        // Returns the Cancelable from RpcService, through which the caller can stop the request.
        return ServiceFactory.getService(RpcService.class).remoteBusiness(request, callback, new TypeReference<RpcResponse<RegisterCommonResponse>>() {
        });
    }

}
