/*
 * Builds the request for a SIM-based login. The constructor stores an access code, and fillParam
 * copies that code into a SimLoginRequest. It also adds two fixed flags and an optional trust
 * token to the ext map the caller supplies. The login type and API name are constant strings.
 */
package com.milavan.cnlogin.biz.login.rpc.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.LoginRequestBase;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.utils.track.IBaseTrack;
import com.milavan.cnlogin.biz.login.rpc.request.SimLoginRequest;

import java.util.Map;

/**
 * @Desc SIM登录接口
 */
public class SimLoginTask extends BaseLoginTask {
    /**
     * Set once at construction and copied unchanged into each request this task builds; no null or
     * empty check is made on it.
     */
    private final String accessCode;

    public SimLoginTask(@Nullable RpcCallback<LoginReturnData> callback, @NonNull IBaseTrack trackViewer, LoginParam loginParam, boolean ignoreTimeout, String accessCode) {
        super(callback, trackViewer, loginParam, ignoreTimeout);
        this.accessCode = accessCode;
    }

    @Override
    public String getLoginType() {
        return "simLogin";
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.cnlogin.sim.login";
    }

    @Override
    public LoginRequestBase fillParam(Map<String, String> ext) {
        SimLoginRequest simLoginRequest = new SimLoginRequest();
        // The access code is the only field set on the request; everything else this task
        // contributes goes into ext.
        simLoginRequest.accessCode = this.accessCode;
        ext.put("syncMobileReopenCheck", "true");
        ext.put("newSimLogin", "true");
        // The trust token is added only when snsToken is non-empty, so a null or empty value
        // leaves the key out of ext instead of sending it blank.
        if (!TextUtils.isEmpty(loginParam.snsToken)) {
            ext.put("snsTrustLoginToken", loginParam.snsToken);
        }
        return simLoginRequest;
    }
}
