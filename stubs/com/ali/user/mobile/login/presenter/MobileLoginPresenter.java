// Stand-in for the sign-in SDK's SMS login presenter (com.ali.user.mobile.login.presenter.MobileLoginPresenter).
// There is no SMS service behind the stand-in sign-in server: sending a code fails, and so does a login
// by code; the page hears both through onError.
package com.ali.user.mobile.login.presenter;

import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;

public class MobileLoginPresenter extends UserLoginPresenter {
    public static final int CODE_NO_SMS = 10004;

    public MobileLoginPresenter(BaseLoginView viewer, LoginParam loginParam) {
        super(viewer, loginParam);
    }

    public void sendSmsCode(LoginParam loginParam) {
        mLoginParam = loginParam;
        mViewer.onError(noSms());
    }

    @Override
    public void login(LoginParam loginParam) {
        mLoginParam = loginParam;
        mViewer.onError(noSms());
    }

    private static DefaultLoginResponseData noSms() {
        DefaultLoginResponseData response = new DefaultLoginResponseData();
        response.code = CODE_NO_SMS;
        response.message = "SMS codes are not available";
        return response;
    }
}
