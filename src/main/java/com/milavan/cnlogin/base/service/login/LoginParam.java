package com.milavan.cnlogin.base.service.login;

import com.milavan.cnlogin.base.service.security.entity.WSecurityData;

import java.io.Serializable;
import java.util.Map;

/** Everything one login attempt carries from page to presenter to RPC task. */
public class LoginParam implements Serializable, Cloneable {
    public String loginAccount;
    public String loginPassword;
    public String smsCode;
    public String smsSid;
    public String codeLength;
    public String smsSendType;
    public boolean enableVoiceSMS;
    public String countryCode;
    public String phoneCode;
    public String checkCode;
    public long havanaId;
    public int loginSite;
    public String token;
    public String tokenType;
    public String ivToken;
    public String scene;
    public String actionType;
    public String traceId;
    public String source;
    public String loginType;
    public String nativeLoginType;
    public String cnLoginType;
    public String snsToken;
    public String snsType;
    public String bindProtocolUrl;
    public boolean supportOverseaMobile;
    public String h5QueryString;
    public String deviceTokenKey;
    public String helpUrl;
    public String errorCode;
    public boolean sendLoginFailWhenWebviewCancel;
    public boolean isFromRegister;
    public boolean isFoundPassword;
    public boolean isFamilyLoginToReg;
    public String loginSourceType;
    public String loginSourcePage;
    public Map<String, String> externParams;
    public WSecurityData wua;

    @Override
    public LoginParam clone() {
        try {
            return (LoginParam) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
