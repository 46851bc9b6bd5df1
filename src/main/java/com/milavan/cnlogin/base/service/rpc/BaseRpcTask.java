/*
 * Abstract base for RPC tasks that holds an optional result callback and fills the shared parts of
 * outgoing requests. Subclasses supply the API name and may override the version. They then call
 * buildCommonParam to stamp app, device, site and locale fields onto a request, and
 * getScanFaceWSecurityData to attach security tokens taken from the login parameters or built
 * fresh.
 */
package com.milavan.cnlogin.base.service.rpc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.app.AppInfo;
import com.milavan.cnlogin.base.basic.BaseTask;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.MemberRequestBase;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.base.service.security.entity.ScanFaceWSecurityData;
import com.milavan.cnlogin.base.service.security.entity.WSecurityData;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;

public abstract class BaseRpcTask<T> extends BaseTask {

    /**
     * May be null, so any code invoking it has to check first.
     */
    @Nullable
    public RpcCallback<T> callback;

    public BaseRpcTask(@Nullable RpcCallback<T> callback) {
        super();
        this.callback = callback;
    }

    public abstract String getApiName();

    public String getApiVersion() {
        return "1.0";
    }

    /**
     * Overwrites all seven common fields on the given request and reads each value at call time;
     * the request must not be null.
     */
    public void buildCommonParam(MemberRequestBase memberRequestBase) {
        memberRequestBase.appName = DataProviderFactory.getDataProvider().getAppkey();
        memberRequestBase.sdkVersion = AppInfo.getInstance().getSdkVersion();
        memberRequestBase.ttid = DataProviderFactory.getDataProvider().getTTid();
        memberRequestBase.utdid = DataProviderFactory.getDataProvider().getUtdid();
        memberRequestBase.deviceId = DataProviderFactory.getDataProvider().getDeviceId();
        // Dereferences the site returned by the data provider, so a null site throws
        // NullPointerException here.
        memberRequestBase.site = DataProviderFactory.getDataProvider().getSite().siteId;
        memberRequestBase.locale = ResourceUtil.getLocaleStr();
    }

    /**
     * Always returns a new object and never null; the login param's wua is preferred, with a
     * fallback to a freshly built one when the param or its wua is null.
     */
    public @NonNull ScanFaceWSecurityData getScanFaceWSecurityData(LoginParam loginParam) {
        ScanFaceWSecurityData wSecurityData = new ScanFaceWSecurityData();
        WSecurityData wSecurityDataTmp = null;
        if (loginParam != null) {
            wSecurityDataTmp = loginParam.wua;
        }
        if (wSecurityDataTmp == null) {
            wSecurityDataTmp = SecurityGuardManagerWraper.buildWSecurityData();
        }
        // Copies field by field into the new object, so the result is never the same instance that
        // loginParam holds.
        wSecurityData.apdId = wSecurityDataTmp.apdId;
        wSecurityData.t = wSecurityDataTmp.t;
        wSecurityData.umidToken = wSecurityDataTmp.umidToken;
        wSecurityData.wua = wSecurityDataTmp.wua;
        return wSecurityData;
    }
}
