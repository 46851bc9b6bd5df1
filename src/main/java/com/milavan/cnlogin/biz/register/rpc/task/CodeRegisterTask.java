/*
 * Submits a registration that was verified with a check code. invoke first encrypts the password
 * in place. It then serializes the trimmed param copy as "info", a merged "extra" map, client info
 * and risk data, and hands the request to RpcService with the caller's callback. The password
 * field of the passed-in param is overwritten with ciphertext, so the param holds the encrypted
 * value after invoke returns.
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
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcException;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.common.presenter.ConfigManager;
import com.milavan.cnlogin.biz.common.util.safe.RSAKey;
import com.milavan.cnlogin.biz.common.util.safe.Rsa;
import com.milavan.cnlogin.biz.register.rpc.request.RegisterParam;
import com.milavan.cnlogin.biz.register.rpc.response.RegisterCommonResponse;

import java.util.HashMap;
import java.util.Map;

public class CodeRegisterTask extends BaseRegisterTask2 {
    private final static String TAG = CodeRegisterTask.class.getSimpleName();
    private final RegisterParam registerParam;

    public CodeRegisterTask(@Nullable RpcCallback<RegisterCommonResponse> callback, RegisterParam registerParam) {
        super(callback);
        this.registerParam = registerParam;
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.account.register.normal.submit";
    }

    @Nullable
    @Override
    public Cancelable invoke() {
        RpcRequest request = new RpcRequest();
        request.API_NAME = getApiName();
        request.VERSION = getApiVersion();
        // The site id comes from the shared data provider, as in the other register tasks that set
        // one.
        request.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;
        // Encrypt the password with the RSA public key before sending
        String password = registerParam.password;
        if (!TextUtils.isEmpty(password)) {
            String pubKey = RSAKey.getRsaPubkey();
            if (TextUtils.isEmpty(pubKey)) {
                LogAdapter.w(TAG, "RSAKey == null");
                // Throwing here ends invoke before anything is handed to RpcService, so no
                // callback is called from this method for this attempt.
                throw new RpcException("RSAKey == null");
            }
            String encryptedPassword = Rsa.encrypt(password, Rsa.createPublicKey(pubKey));
            // This must happen before toInfo below, because toInfo copies password from this
            // field.
            registerParam.password = encryptedPassword;
            LogAdapter.i(TAG, "encryptedAfterPassword:" + encryptedPassword);
        } else {
            LogAdapter.w(TAG, "password is empty");
        }
        request.addParam("info", JSON.toJSONString(registerParam.toInfo()));
        // Later puts override earlier ones with the same key. The order is externParams, then
        // checkAudio, then the check-SMS config entries, then sdkTraceId. Example: externParams
        // {"checkAudio":"a"} with sendType "b" sends "b".
        Map<String, String> extraMap = new HashMap<>();
        if (registerParam.externParams != null) {
            extraMap.putAll(registerParam.externParams);
        }
        if (!TextUtils.isEmpty(registerParam.sendType)) {
            extraMap.put("checkAudio", registerParam.sendType);
        }
        // Config entries are looked up by smsSendType; a null result adds nothing.
        Map<String, String> checkSmsParam = ConfigManager.getInstance().getCheckSmsParam(registerParam.smsSendType);
        if (checkSmsParam != null) {
            extraMap.putAll(checkSmsParam);
        }
        extraMap.put("sdkTraceId", registerParam.traceId);
        request.addParam("extra", JSON.toJSONString(extraMap));

        MemberRequestBase clientInfo = new MemberRequestBase();
        buildCommonParam(clientInfo);
        request.addParam("clientInfo", JSON.toJSONString(clientInfo));
        request.addParam("riskInfo", JSON.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
        // The anonymous TypeReference keeps the generic type, so the reply parses into
        // RpcResponse<RegisterCommonResponse>. The returned Cancelable comes straight from
        // RpcService.
        return ServiceFactory.getService(RpcService.class).remoteBusiness(request, callback, new TypeReference<RpcResponse<RegisterCommonResponse>>() {
        });
    }

}
