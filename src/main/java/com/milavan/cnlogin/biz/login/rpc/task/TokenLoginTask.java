/*
 * Performs a token login by overriding invoke to assemble the RPC request itself. invoke fills an
 * ext map with an API version, the device model and a trace id, then calls fillParam, which adds
 * optional entries to ext and returns a TokenLoginRequest. Both are serialized to JSON together
 * with risk-control data and sent through RpcService, keyed by the account's havanaId. A non-empty
 * nativeLoginType in loginParam overrides the reported login type, and that type also feeds the
 * trace id.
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

/**
 * @Desc token登录接口
 */
public class TokenLoginTask extends BaseLoginTask {

    public TokenLoginTask(@Nullable RpcCallback<LoginReturnData> callback, @Nullable IBaseTrack trackViewer, LoginParam loginParam) {
        // The timeout flag passed to the base is always false, and trackViewer may be null here.
        super(callback, trackViewer, loginParam, false);
    }

    @Override
    public String getLoginType() {
        // The null check on loginParam covers only this method; the other methods read loginParam
        // directly.
        if (loginParam != null && !TextUtils.isEmpty(loginParam.nativeLoginType)) {
            return loginParam.nativeLoginType;
        }
        return LoginType.ServerLoginType.TokenLogin.getType();
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.cnlogin.token.login";
    }

    @Override
    @Nullable
    public Cancelable invoke() {
        RpcRequest rpcRequest = new RpcRequest();
        rpcRequest.API_NAME = getApiName();
        rpcRequest.VERSION = getApiVersion();
        rpcRequest.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;
        Map<String, String> ext = new HashMap<>();
        ext.put("apiVersion", "2.0");
        ext.put("deviceName", Build.MODEL);
        String loginType = getLoginType();
        // With no tracker, an empty page name goes into the trace id.
        ext.put("sdkTraceId", TraceUtil.generateTraceId(loginType, trackViewer != null ? trackViewer.getPageName() : ""));
        // fillParam and addRequestExt must both run before ext is serialized on the next lines.
        // JSON.toJSONString takes a snapshot, so entries added to ext afterwards would not be
        // sent.
        LoginRequestBase tokenLoginRequest = fillParam(ext);
        addRequestExt(ext);
        rpcRequest.addParam("ext", JSON.toJSONString(ext));

        // Both builders change tokenLoginRequest in place, so they must stay above its
        // serialization.
        buildCommonParam(tokenLoginRequest);
        buildParamExt(tokenLoginRequest);
        rpcRequest.addParam("tokenLoginRequest", JSON.toJSONString(tokenLoginRequest));
        rpcRequest.addParam("riskControlInfo", JSON.toJSONString(getScanFaceWSecurityData(loginParam)));
        // The anonymous TypeReference subclass keeps the generic type RpcResponse<LoginReturnData>
        // available at runtime for fastjson to parse the reply.
        return ServiceFactory.getService(RpcService.class).remoteBusiness(rpcRequest, String.valueOf(loginParam.havanaId), callback, new TypeReference<RpcResponse<LoginReturnData>>() {
        });
    }

    /**
     * 使用TokenLoginRequest组装参数
     */
    @Override
    public LoginRequestBase fillParam(Map<String, String> ext) {
        if (!TextUtils.isEmpty(loginParam.h5QueryString)) {
            ext.put("aliusersdk_h5querystring", loginParam.h5QueryString);
        }
        if (!TextUtils.isEmpty(loginParam.snsToken)) {
            ext.put("snsTrustLoginToken", loginParam.snsToken);
        }
        TokenLoginRequest tokenLoginRequest = new TokenLoginRequest();
        tokenLoginRequest.site = loginParam.loginSite;
        tokenLoginRequest.deviceId = DataProviderFactory.getDataProvider().getDeviceId();
        tokenLoginRequest.tokenType = "mloginToken";
        tokenLoginRequest.scene = loginParam.scene;
        // The caller's token always goes into cnToken. The token field receives ivToken only when
        // that value is non-empty; otherwise it keeps the request object's default.
        tokenLoginRequest.cnToken = loginParam.token;
        if (!TextUtils.isEmpty(loginParam.ivToken)) {
            tokenLoginRequest.token = loginParam.ivToken;
        }
        // actionType is likewise left at its default when empty.
        if (!TextUtils.isEmpty(loginParam.actionType)) {
            tokenLoginRequest.actionType = loginParam.actionType;
        }
        return tokenLoginRequest;
    }
}
