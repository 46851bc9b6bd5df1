/*
 * Password login built on BaseLoginTask. fillParam builds a PasswordLoginRequest with the account,
 * an RSA-encrypted password, the locale and the phone codes. It also logs a tracking event and
 * adjusts the ext map. The base invoke then signs the request with a stored account's device token
 * when history mode is on.
 */
package com.milavan.cnlogin.biz.login.rpc.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.LoginRequestBase;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.IBaseTrack;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.safe.RSAKey;
import com.milavan.cnlogin.biz.common.util.safe.Rsa;
import com.milavan.cnlogin.biz.login.rpc.request.PasswordLoginRequest;

import java.util.Map;

public class PwdLoginTask extends BaseLoginTask {
    /**
     * The history flag goes unchanged to the base, which decides whether to look up a stored
     * account.
     */
    public PwdLoginTask(@Nullable RpcCallback<LoginReturnData> rpcCallback, @NonNull IBaseTrack iBaseTrack, LoginParam loginParam, boolean isHitoryMode) {
        super(rpcCallback, iBaseTrack, loginParam, isHitoryMode);
    }

    @Override
    public LoginRequestBase fillParam(Map<String, String> extParams) {
        PasswordLoginRequest request = new PasswordLoginRequest();

        request.loginId = loginParam.loginAccount;

        // A null or empty password leaves password unset and pwdEncrypted at its default.
        if (!TextUtils.isEmpty(loginParam.loginPassword)) {
            request.password = Rsa.encrypt(loginParam.loginPassword, Rsa.createPublicKey(RSAKey.getRsaPubkey()));
            request.pwdEncrypted = true;
        }
        request.locale = ResourceUtil.getLocaleStr();
        request.loginType = "taobao";
        request.countryCode = loginParam.countryCode;
        request.phoneCode = loginParam.phoneCode;

        // Records the account, country code and phone code each time the request is built.
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_userInfo_commit), new TrackMap().set("account", loginParam.loginAccount).set("countryCode", loginParam.countryCode).set("phoneCode", loginParam.phoneCode));

        String querystring = loginParam.h5QueryString;
        // Checked for null only, so an empty query string is still sent, whereas IVTokenLoginTask
        // skips empty values.
        if(querystring!=null){
            extParams.put("aliusersdk_h5querystring",querystring);
        }
        // The switch defaults to on; when on, it sets scene and removes any dialogTitle or
        // dialogContent entries from ext.
        if(ConfigAdapter.getSwitch("pwd2sms_pwdpage",true))
        {
            extParams.put("scene","recommendLogin");
            extParams.remove("dialogTitle");
            extParams.remove("dialogContent");
        }

        if(!TextUtils.isEmpty(loginParam.snsToken))
        {
            extParams.put("snsTrustLoginToken",loginParam.snsToken);

        }
        return request;
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.cnlogin.pwd.login";
    }

    @Override
    public String getLoginType() {
        // Used by the base invoke when generating the trace id.
        return "password";
    }

}
