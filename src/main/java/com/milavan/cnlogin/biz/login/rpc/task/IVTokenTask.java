/*
 * Sends an identity-verification token to be checked. invoke builds a request from VerifyParam
 * with the member id, action type, device token, site and locale. It picks one of two verification
 * APIs by a config switch, adds the token, and parses the reply as ConsumeIVTokenReturnData.
 */
package com.milavan.cnlogin.biz.login.rpc.task;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.app.AppInfo;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.rpc.BaseRpcTask;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.login.rpc.request.VerifyParam;
import com.milavan.cnlogin.biz.login.rpc.response.ConsumeIVTokenReturnData;

public class IVTokenTask extends BaseRpcTask<ConsumeIVTokenReturnData> {
    /**
     * Input for the request, read only in invoke.
     */
    private VerifyParam verifyParam;

    public IVTokenTask(@Nullable RpcCallback<ConsumeIVTokenReturnData> rpcCallback, VerifyParam verifyParam) {
        super(rpcCallback);
        this.verifyParam = verifyParam;
    }

    /**
     * Returns null; invoke sets API_NAME directly and never calls this.
     */
    @Nullable
    @Override
    public String getApiName() {
        return null;
    }

    private RpcRequest buildBaseRequest(VerifyParam verifyParam) {
        RpcRequest verifyRequest = new RpcRequest();
        verifyRequest.addParam("memberId", verifyParam.userId);
        verifyRequest.addParam("actionType", verifyParam.actionType);
        verifyRequest.addParam("umidToken", AppInfo.getInstance().getUmidToken());
        verifyRequest.addParam("fromSite", verifyParam.fromSite);
        // fromSite is sent both as a parameter and as the request's site.
        verifyRequest.requestSite = verifyParam.fromSite;
        verifyRequest.addParam("locale", ResourceUtil.getLocaleStr());
        return verifyRequest;
    }

    @Nullable
    @Override
    public Cancelable invoke() {
        RpcRequest verifyRequest = buildBaseRequest(this.verifyParam);
        verifyRequest.API_NAME = "mtop.alibaba.havanaappiv.authenticate";

        //开关打开时改用带风控数据的接口
        if (ConfigAdapter.getSwitch("face_ext", true)) {
            verifyRequest.API_NAME = "mtop.alibaba.havanaappiv.nonloginverify.url.withenv";
            verifyRequest.addParam("riskControlInfo", JSON.toJSONString(getScanFaceWSecurityData(null)));
        }

        // Added after the API choice, so it is sent with either API.
        verifyRequest.addParam("ivToken", verifyParam.ivToken);

        RpcService rpcService = ServiceFactory.getService(RpcService.class);
        // The anonymous TypeReference keeps the generic type so the reply parses as
        // RpcResponse<ConsumeIVTokenReturnData>.
        return rpcService.remoteBusiness(verifyRequest, this.callback, new TypeReference<RpcResponse<ConsumeIVTokenReturnData>>() {
        });
    }


}
