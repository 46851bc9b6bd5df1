/*
 * Builds the request that asks the server to send an SMS code. It reuses the SMSLoginRequest type
 * but sets codeLength and sendType instead of smsCode. Like the SMS login task, it copies account
 * and phone fields from loginParam, records a tracking event and adds optional entries to the
 * caller's ext map. Here the voice case sets sendAudio, and a non-empty trust token is also
 * forwarded.
 */
package com.milavan.cnlogin.biz.login.rpc.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.LoginRequestBase;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.IBaseTrack;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.constant.SmsSendType;
import com.milavan.cnlogin.biz.login.rpc.request.SMSLoginRequest;

import java.util.Map;

/**
 * @Desc 短信发送接口
 */
public class SmsSendTask extends BaseLoginTask {

    public SmsSendTask(@Nullable RpcCallback<LoginReturnData> callback, @NonNull IBaseTrack trackViewer, LoginParam loginParam, boolean ignoreTimeout) {
        super(callback, trackViewer, loginParam, ignoreTimeout);
    }

    @Override
    public String getLoginType() {
        return "sms";
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.cnlogin.sms.send";
    }

    @Override
    public LoginRequestBase fillParam(Map<String, String> ext) {
        SMSLoginRequest sendSMSParam = new SMSLoginRequest();
        sendSMSParam.loginId = loginParam.loginAccount;
        sendSMSParam.countryCode = loginParam.countryCode;
        sendSMSParam.phoneCode = loginParam.phoneCode;
        sendSMSParam.smsSid = loginParam.smsSid;
        // Only a length of exactly 4 yields "4"; any other value from the data provider, such as 0
        // or 8, falls back to "6".
        if (DataProviderFactory.getDataProvider().getSmsLength() == 4) {
            sendSMSParam.codeLength = "4";
        } else {
            sendSMSParam.codeLength = "6";
        }
        sendSMSParam.loginType = "taobao";
        sendSMSParam.locale = ResourceUtil.getLocaleStr();
        // A null or empty smsSendType falls back to the SMS type from SmsSendType; any non-empty
        // value is sent unchanged.
        sendSMSParam.sendType = TextUtils.isEmpty(loginParam.smsSendType) ? SmsSendType.SMS.getType() : loginParam.smsSendType;

        // The event is recorded each time the request is built, before ext is filled.
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_userInfo_commit), new TrackMap()
                .set("account", loginParam.loginAccount)
                .set("countryCode", loginParam.countryCode)
                .set("phoneCode", loginParam.phoneCode));

        String h5QueryString = loginParam.h5QueryString;
        // This tests only for null, so an empty string is still sent, unlike snsToken below, which
        // is skipped when empty.
        if (h5QueryString != null) {
            ext.put("aliusersdk_h5querystring", h5QueryString);
        }
        if (loginParam.enableVoiceSMS) {
            ext.put("sendAudio", "true");
        }
        if (!TextUtils.isEmpty(loginParam.snsToken)) {
            ext.put("snsTrustLoginToken", loginParam.snsToken);
        }
        return sendSMSParam;
    }
}
