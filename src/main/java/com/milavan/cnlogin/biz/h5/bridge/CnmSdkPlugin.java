package com.milavan.cnlogin.biz.h5.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnlogin.biz.h5.bridge.api.BindAlipayImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.BindTaobaoImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.CloseWebViewPageImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.GetAppInfoImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.GetAppKeyImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.GetCustomDomainImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.GetFullInfoImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.GetSdkVersionImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.IsCnBridge;
import com.milavan.cnlogin.biz.h5.bridge.api.NotifyAccountDeleteImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.ProtocolConfigImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.RefreshSessionOfCookieImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.RpAuthImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.SendSmsImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.SwitchEmployeeImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.TaobaoOauthImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.TokenLoginImpl;
import com.milavan.cnlogin.biz.h5.bridge.api.UpdateAvatarImpl;

/**
 * The "CnMemberSdk" JS bridge of the account pages: each action runs its BaseCnmJsApi with the
 * page's context; an unknown action is refused (false).
 */
public class CnmSdkPlugin extends WVApiPlugin {

    /** A new handler for each call, so handlers keep no state between pages. */
    static BaseCnmJsApi apiFor(String action) {
        if (action == null) {
            return null;
        }
        switch (action) {
            case "isCnBridge": return new IsCnBridge();
            case "getSdkVersion": return new GetSdkVersionImpl();
            case "getAppInfo": return new GetAppInfoImpl();
            case "getAppKey": return new GetAppKeyImpl();
            case "getCustomDomain": return new GetCustomDomainImpl();
            case "getSessionInfo": return new GetFullInfoImpl();
            case "closeCurPage": return new CloseWebViewPageImpl();
            case "refreshSessionOfCookie": return new RefreshSessionOfCookieImpl();
            case "notifyAccountDelete": return new NotifyAccountDeleteImpl();
            case "getServiceAgreement": return new ProtocolConfigImpl(ProtocolConfigImpl.SERVICE_AGREEMENT_TYPE);
            case "getPrivacyPolicy": return new ProtocolConfigImpl(ProtocolConfigImpl.PRIVACY_POLICY_TYPE);
            case "rpAuth": return new RpAuthImpl();
            case "sendSms": return new SendSmsImpl();
            case "tokenLogin": return new TokenLoginImpl();
            case "switchEmployee": return new SwitchEmployeeImpl();
            case "updateAvatar": return new UpdateAvatarImpl();
            case "bindAlipay": return new BindAlipayImpl();
            case "bindTaobao": return new BindTaobaoImpl();
            case "taobaoOauth": return new TaobaoOauthImpl();
            default: return null;
        }
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        BaseCnmJsApi api = apiFor(action);
        if (api == null) {
            return false;
        }
        api.execute(params, mContext, callback);
        return true;
    }
}
