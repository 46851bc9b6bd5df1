/*
 * Requests an account-center URL for password recovery. invoke fills a request with the app key,
 * locale, device token, risk data, trace info, scene and tenant. It adds the account the user
 * typed, if there is one, and parses the reply as AccountCenterUrlResponse for the callback.
 */
package com.milavan.cnlogin.biz.login.rpc.task;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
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
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.tools.TraceUtil;
import com.milavan.cnlogin.base.utils.track.IBaseTrack;
import com.milavan.cnlogin.biz.login.rpc.response.AccountCenterUrlResponse;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdTask extends BaseRpcTask<AccountCenterUrlResponse> {
    /**
     * Business type passed to the trace id generator.
     */
    private static final String BIZ_TYPE = "retrivePwd";
    /**
     * Account text the user typed; sent as userInputName only when non-empty.
     */
    @Nullable
    public String inputAccount;
    /**
     * 密码找回场景
     */
    private static final String SCENE = "foundpassword";
    @Nullable
    public IBaseTrack trackViewer;

    public ForgetPwdTask(@Nullable RpcCallback<AccountCenterUrlResponse> rpcCallback, @Nullable IBaseTrack trackViewer, @Nullable String inputAccount) {
        super(rpcCallback);
        this.trackViewer = trackViewer;
        this.inputAccount = inputAccount;
    }

    public String getApiName() {
        return "mtop.milavan.cnmember.personal.center.getAcUrl";
    }

    @Nullable
    @Override
    public Cancelable invoke() {
        RpcRequest rpcRequest = new RpcRequest();
        rpcRequest.API_NAME = this.getApiName();
        // No API version is set on this request; the site id serves as the request site here and
        // as tenantId below.
        rpcRequest.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;
        rpcRequest.addParam("appKey", DataProviderFactory.getDataProvider().getAppkey());
        rpcRequest.addParam("locale", ResourceUtil.getLocaleStr());
        rpcRequest.addParam("umidToken", AppInfo.getInstance().getUmidToken());

        // Any exception while reading the security token or serializing it is dropped, and the
        // request then goes out without rdsInfo.
        try {
            Map<String, Object> rdsInfo = new HashMap<String, Object>();
            rdsInfo.put("taobao", SecurityGuardManagerWraper.getWUA());
            rpcRequest.addParam("rdsInfo", JSON.toJSONString(rdsInfo));
        } catch (Exception e) {

        }
        Map param = new HashMap();
        // Unlike the login tasks, a missing tracker passes null rather than an empty string as the
        // page name.
        param.put("sdkTraceId", TraceUtil.generateTraceId(BIZ_TYPE, trackViewer != null ? trackViewer.getPageName() : null));
        rpcRequest.addParam("extraInfo", JSON.toJSONString(param));
        rpcRequest.addParam("scene", SCENE);
        rpcRequest.addParam("tenantId", DataProviderFactory.getDataProvider().getSite().siteId);
        rpcRequest.addParam("version", "android:new");
        rpcRequest.addParam("trustLogin", "true");
        // A null or empty account leaves userInputName out of the request entirely.
        if (!TextUtils.isEmpty(inputAccount)) {
            rpcRequest.addParam("userInputName", inputAccount);
        }
        RpcService rpcService = ServiceFactory.getService(RpcService.class);
        // The anonymous TypeReference keeps the generic type so the reply parses as
        // RpcResponse<AccountCenterUrlResponse>.
        return rpcService.remoteBusiness(rpcRequest, callback, new TypeReference<RpcResponse<AccountCenterUrlResponse>>() {
        });
    }


}
