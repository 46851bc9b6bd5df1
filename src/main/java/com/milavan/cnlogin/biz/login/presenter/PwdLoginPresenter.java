/*
 * Runs account-password login and the forgotten-password flow. login writes the credentials into
 * the shared mLoginParam, picks PWD or M_PWD depending on whether a phone code is given, and runs
 * a PwdLoginTask. That task's CommonLoginRpcCallback routes results to the inherited handlers.
 * fetchUrlAndToWebView runs a ForgetPwdTask and, when it returns a URL, opens a web page through
 * navToWebViewPage with a separate LoginParam tagged for password retrieval. Each flow shows
 * loading at the start and hides it on every outcome, and onCleared cancels both tasks.
 */
package com.milavan.cnlogin.biz.login.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcTaskException;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.login.rpc.response.AccountCenterUrlResponse;
import com.milavan.cnlogin.biz.login.rpc.task.ForgetPwdTask;
import com.milavan.cnlogin.biz.login.rpc.task.PwdLoginTask;
import com.milavan.cnlogin.biz.login.utils.LoginTypeManager;
import com.milavan.cnlogin.biz.login.viewer.AccountLoginViewer;

public class PwdLoginPresenter extends BaseLoginPresenter {
    private static final String TAG = "PwdLoginPresenter";
    @NonNull
    private LoginTypeManager.LoginType loginType = LoginTypeManager.LoginType.PWD;
    @Nullable
    private PwdLoginTask task;
    @Nullable
    private ForgetPwdTask forgetPwdTask;
    /**
     * Typed copy of the viewer. Other methods here use the inherited loginViewer instead.
     */
    private AccountLoginViewer viewer;


    public PwdLoginPresenter(AccountLoginViewer viewer, @NonNull LoginParam loginParam) {
        super(viewer, loginParam);
        this.viewer = viewer;
    }

    @Override
    public void cleanDataHodler() {
        // Besides the base cleanup, this hides loading and clears the password field so a stale
        // password is not left in it.
        super.cleanDataHodler();
        if (viewer != null) {
            dismissLoading();
            viewer.clearPasswordInput();
        }
    }

    public void fetchUrlAndToWebView(@Nullable String loginAccount) {
        // Every branch of the callback below dismisses loading, including a null response, null
        // data and an empty URL.
        showLoading();
        forgetPwdTask = new ForgetPwdTask(new RpcCallback<AccountCenterUrlResponse>() {
            @Override
            public void onSuccess(RpcResponse<AccountCenterUrlResponse> rpcResponse) {
                if (rpcResponse != null && rpcResponse.data != null) {
                    String url = rpcResponse.data.h5Url;
                    if (!TextUtils.isEmpty(url)) {
                        // A separate LoginParam is built so the retrieval page leaves mLoginParam
                        // of the password login untouched.
                        LoginParam fpWebLoginParam = new LoginParam();
                        fpWebLoginParam.tokenType = "FindPwd";
                        fpWebLoginParam.cnLoginType = LoginTypeManager.LoginType.FIND_PWD.name();
                        fpWebLoginParam.loginSourceType = "retrivePwd";
                        // With no viewer, the source page stays unset.
                        if (loginViewer != null) {
                            fpWebLoginParam.loginSourcePage = loginViewer.getPageName();
                        }
                        LoginReturnData loginReturnData = new LoginReturnData();
                        // The site comes from the data provider rather than from the RPC response.
                        loginReturnData.site = DataProviderFactory.getDataProvider().getSite().siteId;
                        fpWebLoginParam.errorCode = "0";
                        loginReturnData.h5Url = url;
                        // The callback for the web page only dismisses loading on each outcome.
                        // The final argument is passed as null.
                        navToWebViewPage(fpWebLoginParam, loginReturnData, new CommonLoginRpcCallback(fpWebLoginParam, PwdLoginPresenter.this) {
                            @Override
                            public void onCancel() {
                                dismissLoading();
                            }

                            @Override
                            public void onFail(RpcTaskException<LoginReturnData> systemException) {
                                dismissLoading();
                            }

                            @Override
                            public void onSucceed(RpcResponse<LoginReturnData> loginReturnDataRpcResponse) {
                                dismissLoading();
                            }
                        }, null);
                    } else{
                        // An empty URL toasts the response message, or the network-error text if
                        // that message is empty.
                        ToastUtil.toast(LoginRpcHelper.getErrorMsg(rpcResponse));
                        dismissLoading();
                    }
                } else {
                    LogAdapter.w(TAG, "ForgetPwdTask onSuccess, but response or data is null:" + (rpcResponse == null));
                    ToastUtil.toast(LoginRpcHelper.getErrorMsg(rpcResponse));
                    dismissLoading();
                }
            }

            @Override
            public void onError(RpcResponse<AccountCenterUrlResponse> rpcResponse) {
                // Both error paths log the error code and name, then toast the message with the
                // network-error fallback.
                LogAdapter.i(TAG, "ForgetPwdTask onError:" + rpcResponse.errorCode + "-" + rpcResponse.errorName);
                ToastUtil.toast(LoginRpcHelper.getErrorMsg(rpcResponse));
                dismissLoading();
            }

            @Override
            public void onSystemError(RpcResponse<AccountCenterUrlResponse> rpcResponse) {
                LogAdapter.i(TAG, "ForgetPwdTask onSystemError:" + rpcResponse.errorCode + "-" + rpcResponse.errorName);
                ToastUtil.toast(LoginRpcHelper.getErrorMsg(rpcResponse));
                dismissLoading();
            }
        }, viewer, loginAccount);
        forgetPwdTask.execute();
    }

    @Override
    public String getLoginType() {
        return loginType.name();
    }

    public void login(String account, String pwd, String countryCode, String phoneCode) {
        // The credentials stay in the shared mLoginParam after this call. The task and the later
        // result handlers read them from there.
        mLoginParam.loginAccount = account;
        mLoginParam.loginPassword = pwd;
        // A non-empty phone code selects M_PWD, while a null or empty one selects PWD.
        if (!TextUtils.isEmpty(phoneCode)) {
            loginType = LoginTypeManager.LoginType.M_PWD;
        } else {
            loginType = LoginTypeManager.LoginType.PWD;
        }
        mLoginParam.countryCode = countryCode;
        mLoginParam.phoneCode = phoneCode;
        showLoading();
        // Each call replaces task, so onCleared cancels only the most recent login request.
        task = new PwdLoginTask(new CommonLoginRpcCallback(mLoginParam, PwdLoginPresenter.this) {
            @Override
            public void onCancel() {
                dismissLoading();
            }

            @Override
            public void onFail(RpcTaskException<LoginReturnData> systemException) {
                // These two codes open the find-password alert through the single-argument
                // onReceiveToast below. All other codes get a plain toast of the message.
                if (systemException.getCode() == 800
                    || systemException.getCode() == 700) {
                    // 需要找回密码
                    onReceiveToast(systemException.getOrinResponse());
                } else {
                    ToastUtil.toast(systemException.getMsg());
                }
                // Loading is dismissed after either branch has run.
                dismissLoading();
            }

            @Override
            public void onSucceed(RpcResponse<LoginReturnData> loginReturnDataRpcResponse) {
                dismissLoading();
            }
        }, loginViewer, mLoginParam, loginViewer.isHistoryMode());
        task.execute();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (task != null) {
            task.cancel();
        }
        if (forgetPwdTask != null) {
            forgetPwdTask.cancel();
        }
    }

    /**
     * This single-argument overload is separate from the inherited handler that takes a loginParam
     * and a callback. It checks viewer but shows the alert through loginViewer cast to
     * AccountLoginViewer.
     */
    public void onReceiveToast(RpcResponse<LoginReturnData> rpcResponse) {
        if (viewer != null) {
            ((AccountLoginViewer) loginViewer).showFindPasswordAlert(mLoginParam, rpcResponse);
        }
    }
}
