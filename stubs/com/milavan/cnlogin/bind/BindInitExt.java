// Stand-in for the login module's third-party account module ("bind", which LoginInitBase loads by name):
// it registers the SNS service with the module's ServiceFactory. Third-party sign-in (Alipay, Taobao) is
// not rebuilt: a binding or authorisation is answered as the open account SDK's OAuth service answers it
// when the user can't sign in there (com.ali.user.open.oauth.OauthService), and the caller gets that
// failure; the sign-ins without a callback, their results and the account page do nothing. It never calls out.
package com.milavan.cnlogin.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.OauthService;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.basic.CommonDataCallback;
import com.milavan.cnlogin.base.init.IModuleInit;
import com.milavan.cnlogin.base.service.login.UrlParam;
import com.milavan.cnlogin.base.service.sns.CNOauthCallback;
import com.milavan.cnlogin.base.service.sns.SNSPlatform;
import com.milavan.cnlogin.base.service.sns.SNSService;

import java.util.Map;

public class BindInitExt implements IModuleInit {

    @Override
    public boolean init() {
        if (ServiceFactory.getService(SNSService.class) == null) {
            ServiceFactory.registerService(SNSService.class, new Sns());
        }
        return true;
    }

    static class Sns implements SNSService {

        /** Asks the OAuth service to sign in on the platform and hands its answer to the callback. */
        private static void oauth(Activity activity, SNSPlatform sns, CNOauthCallback callback) {
            AliMemberSDK.getService(OauthService.class).oauth(activity, sns.name, new OauthCallback() {
                @Override
                public void onSuccess(Object data) {
                    callback.onSuccess(sns.name, data instanceof Map ? (Map) data : null);
                }

                @Override
                public void onFailure(int code, String msg) {
                    callback.onFail(sns.name, code, msg);
                }

                @Override
                public void onCancel() {
                    callback.onFail(sns.name, -1, "cancel");
                }
            });
        }

        @Override
        public void alipayLogin(Activity activity) {
        }

        @Override
        public void bindAlipay(Activity activity, CNOauthCallback callback) {
            oauth(activity, SNSPlatform.PLATFORM_ALIPAY, callback);
        }

        @Override
        public void bindTaobao(Activity activity, CNOauthCallback callback) {
            oauth(activity, SNSPlatform.PLATFORM_TAOBAO, callback);
        }

        @Override
        public void onSNSActivityResult(SNSPlatform sns, int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void openUrl(Context context, UrlParam urlParam, CommonDataCallback commonCallback) {
            // the page of a third-party account; the sign-in stand-in never asks for one
        }

        @Override
        public void taobaoAuth(Activity activity, CNOauthCallback callback) {
            oauth(activity, SNSPlatform.PLATFORM_TAOBAO, callback);
        }

        @Override
        public void taobaoLogin(Activity activity) {
        }

        @Override
        public void taobaologout(Context context) {
        }
    }
}
