/*
 * Builds the login request that submits a received SMS code. fillParam copies the account, country
 * and phone codes, the code and its sid from the shared loginParam into an SMSLoginRequest. It
 * then records a tracking event and adds optional entries to the ext map the caller passes in.
 * Extra check parameters come from ConfigManager, looked up by the SMS send type, so requests for
 * different send channels can carry different extras.
 */
package com.milavan.cnlogin.biz.login.rpc.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.LoginRequestBase;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.IBaseTrack;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.presenter.ConfigManager;
import com.milavan.cnlogin.biz.login.rpc.request.SMSLoginRequest;

import java.util.Map;

/**
 * @Desc 短信登录接口
 */
public class SmsLoginTask extends BaseLoginTask {

    public SmsLoginTask(@Nullable RpcCallback<LoginReturnData> callback, @NonNull IBaseTrack trackViewer, LoginParam loginParam, boolean ignoreTimeout) {
        super(callback, trackViewer, loginParam, ignoreTimeout);
    }

    @Override
    public String getLoginType() {
        return "sms";
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.cnlogin.sms.login";
    }

    @Override
    public LoginRequestBase fillParam(Map<String, String> ext) {
        SMSLoginRequest loginRequest = new SMSLoginRequest();
        // Values are copied as they stand from loginParam; nulls pass through without checks.
        loginRequest.loginId = loginParam.loginAccount;
        loginRequest.countryCode = loginParam.countryCode;
        loginRequest.phoneCode = loginParam.phoneCode;
        loginRequest.smsCode = loginParam.smsCode;
        loginRequest.smsSid = loginParam.smsSid;
        loginRequest.locale = ResourceUtil.getLocaleStr();
        loginRequest.loginType = "taobao";

        // Tracking runs on every fillParam call, so building the request twice records the event
        // twice.
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_userInfo_commit), new TrackMap()
                .set("account", loginParam.loginAccount)
                .set("countryCode", loginParam.countryCode)
                .set("phoneCode", loginParam.phoneCode));

        String h5QueryString = loginParam.h5QueryString;
        // Only null is tested here, so an empty query string is still put into ext.
        if (h5QueryString != null) {
            ext.put("aliusersdk_h5querystring", h5QueryString);
        }
        // The voice-SMS case is flagged with checkAudio here, while SmsSendTask uses sendAudio for
        // the same loginParam flag.
        if (loginParam.enableVoiceSMS) {
            ext.put("checkAudio", "true");
        }
        // putAll runs after the entries above, so any key the config map shares with them
        // overwrites the earlier value; a null map adds nothing.
        Map<String, String> checkSmsParam = ConfigManager.getInstance().getCheckSmsParam(loginParam.smsSendType);
        if (checkSmsParam != null) {
            ext.putAll(checkSmsParam);
        }
        return loginRequest;
    }
}
