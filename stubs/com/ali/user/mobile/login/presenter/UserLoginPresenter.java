// Stand-in for the sign-in SDK's password login presenter (com.ali.user.mobile.login.presenter.UserLoginPresenter).
// The sign-in is answered by com.taobao.login4android.session.LocalSignInServer (no server is called); a
// signed-in account becomes the device's session (com.taobao.login4android.Login), the host's login
// filters (AliUserLogin.setLoginFilter) run on the login page, and then the page hears of the success.
// A failed sign-in reaches the page's onError with the server's code and message.
package com.ali.user.mobile.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.filter.LoginFilter;
import com.ali.user.mobile.filter.LoginFilterCallback;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.session.LocalSignInServer;

public class UserLoginPresenter {
    /** Code of a page that the stand-in server does not have (e.g. the password reset page). */
    public static final int CODE_NO_PAGE = 10003;

    protected final BaseLoginView mViewer;
    protected LoginParam mLoginParam;

    public UserLoginPresenter(BaseLoginView viewer, LoginParam loginParam) {
        this.mViewer = viewer;
        this.mLoginParam = loginParam;
    }

    public LoginParam getLoginParam() {
        return mLoginParam;
    }

    /** Signs in with the param's account and password. */
    public void login(LoginParam loginParam) {
        mLoginParam = loginParam;
        mViewer.showLoading();
        LocalSignInServer.SignInResult result = LocalSignInServer.signIn(
                loginParam == null ? null : loginParam.loginAccount, loginParam == null ? null : loginParam.loginPassword);
        final DefaultLoginResponseData response = new DefaultLoginResponseData();
        response.code = result.code;
        response.message = result.message;
        if (!result.isSuccess()) {
            mViewer.dismissLoading();
            mViewer.onError(response);
            return;
        }
        LoginReturnData data = new LoginReturnData();
        data.showLoginId = result.nick;
        data.hid = result.userId;
        response.returnValue = data;
        Login.onSignedIn(result);
        runFilters(AliUserLogin.getLoginFilters(), 0, response);
    }

    private void runFilters(final LoginFilter[] filters, final int index, final RpcResponse response) {
        if (index >= filters.length) {
            mViewer.dismissLoading();
            mViewer.onSuccess(mLoginParam, response);
            return;
        }
        filters[index].onLoginSuccess(mViewer.getBaseActivity(), new LoginFilterCallback() {
            @Override
            public void onSuccess() {
                runFilters(filters, index + 1, response);
            }
        });
    }

    /** Ends a login: tells the app and closes the login page. */
    public void onLoginSuccess(LoginParam loginParam, RpcResponse response) {
        Activity activity = mViewer.getBaseActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(LoginAction.NOTIFY_LOGIN_SUCCESS.name()));
            activity.finish();
        }
    }

    /** Opens a sign-in web page of a scene (e.g. "retrivePwd"); the stand-in server has none, so the page is told. */
    public void fetchUrlAndToWebView(Context context, String account, String scene, String extra) {
        mViewer.toast("page " + scene + " is not available", 0);
    }
}
