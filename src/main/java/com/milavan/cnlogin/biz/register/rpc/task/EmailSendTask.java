/*
 * Asks the server to send a registration check code by email. invoke builds a copy of the param
 * through toInfo, clears the copy's password, and sends that as "info". It also sends the
 * externParams map as "extra", along with client info and risk data. The reply parses into
 * SmsApplyResponse and goes to the caller's callback.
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
import com.milavan.cnlogin.biz.register.rpc.request.RegisterParam;
import com.milavan.cnlogin.biz.register.rpc.response.SmsApplyResponse;

public class EmailSendTask extends BaseRpcTask<SmsApplyResponse> {
    private final RegisterParam param;

    public EmailSendTask(@Nullable RpcCallback<SmsApplyResponse> callback, RegisterParam param) {
        super(callback);
        this.param = param;
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.account.register.sdk.email.check.code.send";
    }

    @Nullable
    @Override
    public Cancelable invoke() {
        RpcRequest request = new RpcRequest();
        request.API_NAME = getApiName();
        request.VERSION = getApiVersion();
        request.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;
        RegisterParam dataInfo = param.toInfo();
        // Clearing the copy rather than param keeps the password out of this request while leaving
        // the caller's value unchanged.
        dataInfo.password = null;
        request.addParam("info", JSON.toJSONString(dataInfo));
        // externParams is sent as it stands, with no entries added here, unlike SmsSendTask, which
        // adds sendAudio and sendType.
        request.addParam("extra", JSON.toJSONString(param.externParams));
        MemberRequestBase clientInfo = new MemberRequestBase();
        buildCommonParam(clientInfo);
        request.addParam("clientInfo", JSON.toJSONString(clientInfo));
        request.addParam("riskInfo", JSON.toJSONString(getScanFaceWSecurityData(null)));
        return ServiceFactory.getService(RpcService.class).remoteBusiness(request, callback, new TypeReference<RpcResponse<SmsApplyResponse>>() {
        });
    }
}
