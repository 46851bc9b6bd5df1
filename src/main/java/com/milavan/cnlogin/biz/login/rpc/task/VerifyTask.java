/*
 * Requests the address of a verification page. buildBaseRequest puts the member id, action type,
 * umid token, site and locale into an RpcRequest. invoke then adds the API name, two flags, the
 * login id, the SDK version and a timestamp before sending the request through RpcService. When a
 * device token key is present, the same action type, app key, SDK version and timestamp are signed
 * with that key and sent as deviceTokenSign.
 */
package com.milavan.cnlogin.biz.login.rpc.task;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.app.AppInfo;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.rpc.BaseRpcTask;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.security.AlibabaSecurityTokenService;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.common.model.DeviceTokenSignParam;
import com.milavan.cnlogin.biz.login.rpc.request.VerifyParam;
import com.milavan.cnlogin.biz.login.rpc.response.GetVerifyUrlReturnData;

/**
 * @Desc 获取验证页面地址的请求
 */
public class VerifyTask extends BaseRpcTask<GetVerifyUrlReturnData> {
    /**
     * Set by the constructor and read only by invoke; it is not checked for null.
     */
    private VerifyParam verifyParam;

    public VerifyTask(@Nullable RpcCallback<GetVerifyUrlReturnData> callback, VerifyParam param) {
        super(callback);
        this.verifyParam = param;
    }

    private RpcRequest buildBaseRequest(VerifyParam param) {
        RpcRequest rpcRequest = new RpcRequest();
        rpcRequest.addParam("memberId", param.userId);
        rpcRequest.addParam("actionType", param.actionType);
        rpcRequest.addParam("umidToken", AppInfo.getInstance().getUmidToken());
        rpcRequest.addParam("fromSite", param.fromSite);
        // fromSite is used twice: as a request parameter and as the site the request is routed to.
        rpcRequest.requestSite = param.fromSite;
        rpcRequest.addParam("locale", ResourceUtil.getLocaleStr());
        return rpcRequest;
    }

    @Override
    public String getApiName() {
        return "mtop.alibaba.havanaappiv.verify.url";
    }

    @Override
    @Nullable
    public Cancelable invoke() {
        // The base parameters are added first; the API name and flags are set on the returned
        // object afterwards.
        RpcRequest rpcRequest = buildBaseRequest(verifyParam);
        rpcRequest.API_NAME = getApiName();
        rpcRequest.NEED_ECODE = true;
        rpcRequest.NEED_SESSION = true;
        rpcRequest.addParam("loginId", verifyParam.loginId);
        // assignStrategy is omitted entirely when empty rather than sent blank.
        if (!TextUtils.isEmpty(verifyParam.assignStrategy)) {
            rpcRequest.addParam("assignStrategy", verifyParam.assignStrategy);
        }
        rpcRequest.addParam("sdkVersion", AppInfo.getInstance().getSdkVersion());
        // The time is read once, so the t parameter and the signed timestamp are the same value.
        // Reading the clock twice could make them differ by a millisecond or more.
        long timestamp = System.currentTimeMillis();
        rpcRequest.addParam("t", timestamp);
        // Without a device token key, neither deviceTokenKey nor deviceTokenSign is sent.
        if (!TextUtils.isEmpty(verifyParam.deviceTokenKey)) {
            rpcRequest.addParam("deviceTokenKey", verifyParam.deviceTokenKey);
            DeviceTokenSignParam deviceTokenSignParam = new DeviceTokenSignParam();
            // These four values mirror the actionType, sdkVersion and t parameters already in the
            // request, plus the app key, so the signature covers the values being sent.
            deviceTokenSignParam.addActionType(verifyParam.actionType);
            deviceTokenSignParam.addAppKey(DataProviderFactory.getDataProvider().getAppkey());
            deviceTokenSignParam.addSDKVersion(AppInfo.getInstance().getSdkVersion());
            deviceTokenSignParam.addTimestamp(String.valueOf(timestamp));
            rpcRequest.addParam("deviceTokenSign", AlibabaSecurityTokenService.sign(verifyParam.deviceTokenKey, deviceTokenSignParam.build()));
        }
        // The anonymous TypeReference keeps RpcResponse<GetVerifyUrlReturnData> available at
        // runtime for parsing the reply.
        return ServiceFactory.getService(RpcService.class).remoteBusiness(rpcRequest, callback, new TypeReference<RpcResponse<GetVerifyUrlReturnData>>() {
        });
    }
}
