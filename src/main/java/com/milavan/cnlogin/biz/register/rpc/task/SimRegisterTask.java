/*
 * Submits a registration from a vendor access token. invoke wraps the token in a
 * SimRegisterRequest sent as "vendorRequest" and sends an all-default RegisterParam as
 * "registerUserInfo". It adds client info and risk data, and RpcService delivers the reply as
 * RpcResponse<RegisterCommonResponse>. Unlike the other register tasks shown, it sets no
 * requestSite.
 */
package com.milavan.cnlogin.biz.register.rpc.task;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.login.MemberRequestBase;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.biz.register.rpc.request.RegisterParam;
import com.milavan.cnlogin.biz.register.rpc.request.SimRegisterRequest;
import com.milavan.cnlogin.biz.register.rpc.response.RegisterCommonResponse;

public class SimRegisterTask extends BaseRegisterTask2 {
    private final String token;

    public SimRegisterTask(@Nullable RpcCallback<RegisterCommonResponse> callback, String token) {
        super(callback);
        this.token = token;
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.account.register.vendor.register.submit";
    }

    @Nullable
    @Override
    public Cancelable invoke() {
        RpcRequest request = new RpcRequest();
        request.API_NAME = getApiName();
        request.VERSION = getApiVersion();
        SimRegisterRequest simRegisterRequest = new SimRegisterRequest();
        simRegisterRequest.vendorAccessToken = token;
        // The token is serialized inside an object, so the parameter value is a JSON string with a
        // vendorAccessToken field.
        request.addParam("vendorRequest", JSON.toJSONString(simRegisterRequest));
        // JSON.toJSON returns a JSON object rather than a string. With a fresh RegisterParam every
        // field is null or false, so no user details come from the client here.
        request.addParam("registerUserInfo", JSON.toJSON(new RegisterParam()));
        MemberRequestBase clientInfo = new MemberRequestBase();
        buildCommonParam(clientInfo);
        request.addParam("clientInfo", JSON.toJSONString(clientInfo));
        request.addParam("riskInfo", JSON.toJSONString(getScanFaceWSecurityData(null)));
        return ServiceFactory.getService(RpcService.class).remoteBusiness(request, callback, new TypeReference<RpcResponse<RegisterCommonResponse>>() {
        });
    }
}
