/*
 * Logs in with a token from identity verification. It reuses BaseLoginTask's helpers but overrides
 * invoke to send a lighter request: a shorter ext map, no history-account signing, and the body
 * under tokenLoginRequest. It passes loginParam.havanaId as the id to RpcService. fillParam builds
 * a TokenLoginRequest from loginParam, and getLoginType chooses the type used in the trace id.
 */
package com.milavan.cnlogin.biz.login.rpc.task;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.LoginRequestBase;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.utils.tools.TraceUtil;
import com.milavan.cnlogin.base.utils.track.IBaseTrack;
import com.milavan.cnlogin.biz.common.entity.TokenLoginRequest;
import com.milavan.cnlogin.biz.common.model.LoginType;

import java.util.HashMap;
import java.util.Map;

public class IVTokenLoginTask extends BaseLoginTask {
    /**
     * History mode is fixed to false; this class's own invoke does not read it.
     */
    public IVTokenLoginTask(@Nullable RpcCallback<LoginReturnData> rpcCallback, @Nullable IBaseTrack iBaseTrack, LoginParam param) {
        super(rpcCallback, iBaseTrack, param, false);
    }

    @Override
    public LoginRequestBase fillParam(Map<String, String> extParams) {
        // Each of the two ext entries is added only when its value is non-empty.
        if (!TextUtils.isEmpty(loginParam.h5QueryString)) {
            extParams.put("aliusersdk_h5querystring", loginParam.h5QueryString);
        }
        if (!TextUtils.isEmpty(loginParam.snsToken)) {
            extParams.put("snsTrustLoginToken", loginParam.snsToken);
        }

        TokenLoginRequest request = new TokenLoginRequest();
        request.site = loginParam.loginSite;
        request.deviceId = DataProviderFactory.getDataProvider().getDeviceId();
        // The token type is fixed; cnToken carries loginParam.token, while token carries the
        // verification token.
        request.tokenType = "mloginToken";
        request.scene = loginParam.scene;
        request.cnToken = loginParam.token;


        // When ivToken is empty, token keeps whatever the new request object holds by default.
        if (!TextUtils.isEmpty(loginParam.ivToken)) {
            request.token = loginParam.ivToken;
        }
        //设置本次登录请求动作
        if (!TextUtils.isEmpty(loginParam.actionType)) {
            request.actionType = loginParam.actionType;
        }
        return request;
    }

    @Override
    public String getLoginType() {
        // Uses the native login type when one is given and otherwise the server's token-login
        // type; for example, nativeLoginType "" falls through to TokenLogin.
        if (loginParam != null && !TextUtils.isEmpty(loginParam.nativeLoginType)) {
            return loginParam.nativeLoginType;
        } else {
            return LoginType.ServerLoginType.TokenLogin.getType();
        }
    }

    @Nullable
    @Override
    public Cancelable invoke() {

        RpcRequest rpcRequest = new RpcRequest();
        rpcRequest.API_NAME = this.getApiName();
        rpcRequest.VERSION = this.getApiVersion();
        rpcRequest.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;

        // Compared with the base invoke, apiReferer, mobileCheckSimilarity and showReigsterPolicy
        // are not sent.
        Map<String, String> extParams = new HashMap<String, String>();
        extParams.put("apiVersion", "2.0");
        extParams.put("deviceName", Build.MODEL);
        extParams.put("sdkTraceId", TraceUtil.generateTraceId(this.getLoginType(), trackViewer != null ? trackViewer.getPageName() : ""));

        LoginRequestBase requestData = this.fillParam(extParams);

        addRequestExt(extParams);

        rpcRequest.addParam("ext", JSON.toJSONString(extParams));

        // The order matches the base: fillParam, site ext, ext serialization, then common fields
        // and the request's own ext.
        buildCommonParam(requestData);

        buildParamExt(requestData);

        rpcRequest.addParam("tokenLoginRequest", JSON.toJSONString(requestData));

        /**
         * 增加人脸userData信息参数
         */
        rpcRequest.addParam("riskControlInfo", JSON.toJSONString(getScanFaceWSecurityData(loginParam)));

        RpcService rpcService = ServiceFactory.getService(RpcService.class);
        // The id sent with the request comes straight from loginParam.havanaId rather than from a
        // history lookup.
        return rpcService.remoteBusiness(rpcRequest, String.valueOf(loginParam.havanaId), callback, new TypeReference<RpcResponse<LoginReturnData>>() {
        });
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.cnlogin.token.login";
    }
}
