/*
 * Asks the server to send a registration check code by SMS. invoke sends a password-free copy of
 * the param, with a code length chosen by an A/B region test, as "info". It adds an "extra" map
 * naming the send channel, plus client info and risk data. The reply parses into SmsApplyResponse
 * for the callback.
 */
package com.milavan.cnlogin.biz.register.rpc.task;

import android.text.TextUtils;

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
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.biz.common.constant.SmsSendType;
import com.milavan.cnlogin.biz.register.rpc.request.RegisterParam;
import com.milavan.cnlogin.biz.register.rpc.response.SmsApplyResponse;

import java.util.Map;

public class SmsSendTask extends BaseRpcTask<SmsApplyResponse> {
    private final RegisterParam param;

    public SmsSendTask(@Nullable RpcCallback<SmsApplyResponse> callback, RegisterParam param) {
        super(callback);
        this.param = param;
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.account.register.sdk.sms.check.code.send";
    }

    @Nullable
    @Override
    public Cancelable invoke() {
        RpcRequest request = new RpcRequest();
        request.API_NAME = getApiName();
        request.VERSION = getApiVersion();
        request.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;
        RegisterParam dataInfo = param.toInfo();
        dataInfo.password = null;
        // When ConfigAdapter reports the short_smscode_percent test region, the request asks for a
        // 4-digit code, otherwise for 6. codeLength is set on the copy here because toInfo does
        // not copy it.
        if (ConfigAdapter.isInABTestRegion("short_smscode_percent", -1)) {
            dataInfo.codeLength = "4";
        } else {
            dataInfo.codeLength = "6";
        }
        // Passed as a JSON object from JSON.toJSON, not as a string as in the other "info"
        // parameters.
        request.addParam("info", JSON.toJSON(dataInfo));
        // This is param's own map, so the sendAudio and sendType entries put below remain on param
        // after invoke.
        Map<String, String> externParams = param.externParams;
        if (!TextUtils.isEmpty(param.sendType)) {
            externParams.put("sendAudio", param.sendType);
        }
        // Example: a null or empty smsSendType sends SmsSendType.SMS.getType(); any other value is
        // sent unchanged.
        externParams.put("sendType", TextUtils.isEmpty(param.smsSendType) ? SmsSendType.SMS.getType() : param.smsSendType);
        request.addParam("extra", JSON.toJSONString(externParams));
        MemberRequestBase clientInfo = new MemberRequestBase();
        buildCommonParam(clientInfo);
        request.addParam("clientInfo", JSON.toJSONString(clientInfo));
        request.addParam("riskInfo", JSON.toJSONString(getScanFaceWSecurityData(null)));
        return ServiceFactory.getService(RpcService.class).remoteBusiness(request, callback, new TypeReference<RpcResponse<SmsApplyResponse>>() {
        });
    }
}
