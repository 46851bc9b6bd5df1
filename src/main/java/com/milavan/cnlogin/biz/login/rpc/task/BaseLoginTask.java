/*
 * Builds and sends a login RPC that the concrete login tasks share. invoke sets the API name,
 * version and site, and collects an ext map of device and trace fields. It then lets the
 * subclass's fillParam add its own ext entries and return the request body. After that it stamps
 * the common fields, can sign the body with a stored device token, and attaches extension flags
 * and risk-control data. Everything goes to RpcService, and the constructor's callback receives
 * the parsed LoginReturnData. Subclasses supply fillParam, getLoginType and the API name.
 */
package com.milavan.cnlogin.biz.login.rpc.task;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.app.AppInfo;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.LoginRequestBase;
import com.milavan.cnlogin.base.service.login.MemberRequestBase;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.BaseRpcTask;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.security.AlibabaSecurityTokenService;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.base.service.session.login4android.constants.LoginStatus;
import com.milavan.cnlogin.base.utils.tools.TraceUtil;
import com.milavan.cnlogin.base.utils.track.IBaseTrack;
import com.milavan.cnlogin.biz.common.model.DeviceTokenSignParam;
import com.milavan.cnlogin.biz.common.util.ApiRefererUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseLoginTask extends BaseRpcTask<LoginReturnData> {
    public static final String TAG = BaseLoginTask.class.getSimpleName();
    /**
     * Login input read by invoke and by subclasses; in history mode its loginAccount is the key
     * used to find a stored account.
     */
    public LoginParam loginParam;
    /**
     * When true, invoke tries to sign the request with the device token of a stored account that
     * matches loginParam.loginAccount.
     */
    public final boolean isHistoryMode;

    /**
     * Optional page tracker; only its page name is used, as part of the sdkTraceId, and an empty
     * string is passed when it is absent.
     */
    @Nullable
    public IBaseTrack trackViewer;

    public BaseLoginTask(@Nullable RpcCallback<LoginReturnData> rpcCallback, @Nullable IBaseTrack trackViewer, LoginParam param, boolean isHistoryMode) {
        super(rpcCallback);
        this.trackViewer = trackViewer;
        this.loginParam = param;
        this.isHistoryMode = isHistoryMode;
    }

    /**
     * Adds site-specific entries to the outer ext map; a null map is ignored, and only site id 21
     * gets the extra device id entry.
     */
    public void addRequestExt(Map<String, String> ext) {

        if (ext != null) {
            int siteId = DataProviderFactory.getDataProvider().getSite().siteId;
            if (siteId == 21) {
                ext.put("oaDeviceId", DataProviderFactory.getDataProvider().getEaDeviceId());
            }
        }
    }

    /**
     * The timestamp is set here, and invoke calls this before the history signing, so the signed
     * timestamp equals the t sent in the body.
     */
    public void buildCommonParam(LoginRequestBase data) {
        data.t = System.currentTimeMillis();
        super.buildCommonParam(data);
    }

    /**
     * Replaces request.ext with a fresh map, so any ext entries set on the request earlier are
     * lost. aFrom prefers LoginStatus.mFrom and falls back to the API refer. For example, an empty
     * mFrom with apiRefer "x" gives aFrom "x", and when both are empty aFrom is left out.
     */
    public void buildParamExt(MemberRequestBase request) {
        request.ext = new HashMap<String, String>();
        request.ext.put("huaweiLogin", LoginStatus.huaweiLogin);
        request.ext.put("firstLogin", LoginStatus.youkuFirstLogin);
        String apiRefer = TraceUtil.getApiRefer();

        if (!TextUtils.isEmpty(LoginStatus.mFrom)) {
            request.ext.put("aFrom", LoginStatus.mFrom);
        } else if (!TextUtils.isEmpty(apiRefer)) {
            request.ext.put("aFrom", apiRefer);
        }

        if (!TextUtils.isEmpty(LoginStatus.benifit_id)) {
            request.ext.put("benifit_id", LoginStatus.benifit_id);
        }
    }


    @Nullable
    @Override
    public Cancelable invoke() {
        RpcRequest rpcRequest = new RpcRequest();
        rpcRequest.API_NAME = this.getApiName();
        rpcRequest.VERSION = this.getApiVersion();
        rpcRequest.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;

        Map<String, String> extParams = new HashMap<String, String>();
        extParams.put("apiVersion", "2.0");
        extParams.put("deviceName", Build.MODEL);
        extParams.put("sdkTraceId", TraceUtil.generateTraceId(this.getLoginType(), trackViewer != null ? trackViewer.getPageName() : ""));
        extParams.put("apiReferer", ApiRefererUtil.generateApiReferer());
        extParams.put("mobileCheckSimilarity", "false");
        extParams.put("showReigsterPolicy", "true");

        // fillParam runs before addRequestExt and before serialization, so subclass entries land
        // in the same ext map that is sent.
        LoginRequestBase requestData = this.fillParam(extParams);

        addRequestExt(extParams);

        // The ext map is serialized here; anything put into extParams after this line is not sent.
        rpcRequest.addParam("ext", JSON.toJSONString(extParams));

        // Must run before the history block, which reads requestData.t into the signature.
        buildCommonParam(requestData);

        //将历史登录用户的havanaId加入到request中
        String havanaId = "0";
        // havanaId stays "0" unless history mode finds a stored account with a non-empty tokenKey;
        // the value is passed to remoteBusiness along with the request.
        if (isHistoryMode) {
            HistoryAccount historyAccount = SecurityGuardManagerWraper.matchHistoryAccount(loginParam.loginAccount);
            if (historyAccount != null && !TextUtils.isEmpty(historyAccount.tokenKey)) {
                havanaId = historyAccount.userId + "";
                requestData.deviceTokenKey = historyAccount.tokenKey;


                // The signature covers app key, app version, user id, the request timestamp and
                // the SDK version, so these must match what the body carries; hid repeats the user
                // id as a string.
                DeviceTokenSignParam signParam = new DeviceTokenSignParam();
                signParam.addAppKey(DataProviderFactory.getDataProvider().getAppkey());
                signParam.addAppVersion(AppInfo.getInstance().getAndroidAppVersion());
                signParam.addHavanaId(String.valueOf(historyAccount.userId));
                signParam.addTimestamp(String.valueOf(requestData.t));
                signParam.addSDKVersion(requestData.sdkVersion);

                requestData.deviceTokenSign = AlibabaSecurityTokenService.sign(requestData.deviceTokenKey, signParam.build());
                requestData.hid = "" + historyAccount.userId;

            }
        }

        // Runs after fillParam and signing; these entries go into the loginInfo body's ext, which
        // is separate from the outer ext param.
        buildParamExt(requestData);

        rpcRequest.addParam("loginInfo", JSON.toJSONString(requestData));

        /**
         * 增加人脸userData信息参数
         */
        rpcRequest.addParam("riskControlInfo", JSON.toJSONString(getScanFaceWSecurityData(loginParam)));

        RpcService rpcService = ServiceFactory.getService(RpcService.class);
        // The anonymous TypeReference keeps the generic type so the reply parses as
        // RpcResponse<LoginReturnData>; the returned Cancelable can stop the call.
        return rpcService.remoteBusiness(rpcRequest, havanaId, callback, new TypeReference<RpcResponse<LoginReturnData>>() {
        });
    }

    /**
     * May add entries to extParams, and must return the request body that invoke then stamps,
     * signs and serializes.
     */
    public abstract LoginRequestBase fillParam(Map<String, String> extParams);

    /**
     * Feeds the trace id generated in invoke.
     */
    public abstract String getLoginType();

}
