/*
 * Routes login RPC results from a task to a BaseLoginPresenter. onSuccess and onError both go
 * through processLoginResult, which dispatches on the response's action string. onSystemError
 * wraps the response in an RpcTaskException and goes straight to onFail. Every entry point does
 * nothing once the presenter reports itself inactive. Subclasses supply onSucceed, onFail and
 * onCancel, and the presenter's handlers reach them through the callback argument passed along
 * with each result.
 */
package com.milavan.cnlogin.biz.login.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcTaskException;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

public abstract class CommonLoginRpcCallback implements RpcCallback<LoginReturnData> {
    public static final String TAG = "login." + CommonLoginRpcCallback.class.getSimpleName();
    private final BaseLoginPresenter presenter;
    private final LoginParam loginParam;

    public CommonLoginRpcCallback(LoginParam loginParam, @NonNull BaseLoginPresenter presenter) {
        this.loginParam = loginParam;
        this.presenter = presenter;
    }

    /**
     * Delegates to the presenter, so all callbacks created for one presenter stop together once it
     * goes inactive.
     */
    public boolean isActive(){
        return presenter.isActive();
    }

    @Override
    public void onSuccess(RpcResponse<LoginReturnData> rpcResponse) {
        if(!isActive()){
            return;
        }
        processLoginResult(loginParam, rpcResponse, this);
    }

    @Override
    public void onError(RpcResponse<LoginReturnData> rpcResponse) {
        if(!isActive()){
            return;
        }
        processLoginResult(loginParam, rpcResponse, this);
    }

    @Override
    public void onSystemError(RpcResponse<LoginReturnData> rpcResponse) {
        if(!isActive()){
            return;
        }
        // The helper fills in missing values. For example, a null response or code 0 becomes code
        // 1100 with the network-error text.
        onFail(new RpcTaskException<>(LoginRpcHelper.getErrorCode(rpcResponse),
                LoginRpcHelper.getErrorMsg(rpcResponse), rpcResponse));
    }

    public abstract void onSucceed(RpcResponse<LoginReturnData> rpcResponse);
    public abstract void onFail(RpcTaskException<LoginReturnData> exception);
    public abstract void onCancel();

    /**
     * "SUCCESS" goes straight to onReceiveSuccess. Any other action, an empty action or a null
     * response first calls onReceiveNotSuccessActionType and then one specific handler: H5, TOAST,
     * ALERT or REGISTER, otherwise onReceiverOtherError. The comparisons are case-sensitive.
     */
    public void processLoginResult(LoginParam loginParam, RpcResponse<LoginReturnData> rpcResponse, @NonNull CommonLoginRpcCallback callback) {
        String actionType = null;
        if (rpcResponse != null) {
            actionType = rpcResponse.action;
            // loginParam is dereferenced here, so it must be non-null whenever a response arrives.
            LogAdapter.w(TAG, "loginType=" + loginParam.nativeLoginType + ", actionType=" + actionType + ", msg=" + rpcResponse.message);
            if (!TextUtils.isEmpty(actionType)) {
                if ("SUCCESS".equals(actionType)) {
                    presenter.onReceiveSuccess(loginParam, rpcResponse, callback);
                } else {
                    presenter.onReceiveNotSuccessActionType(loginParam, rpcResponse);
                    if ("H5".equals(actionType)) {
                        presenter.onReceiveH5(loginParam, rpcResponse, callback);
                    } else if ("TOAST".equals(actionType)) {
                        presenter.onReceiveToast(loginParam, rpcResponse, callback);
                    } else if ("ALERT".equals(actionType)) {
                        presenter.onReceiveAlert(loginParam, rpcResponse, callback);
                    } else if ("REGISTER".equals(actionType)) {
                        presenter.onReceiveRegister(loginParam, rpcResponse, callback);
                    } else {
                        presenter.onReceiverOtherError(rpcResponse, callback);
                    }
                }
            } else {
                presenter.onReceiveNotSuccessActionType(loginParam, rpcResponse);
                presenter.onReceiverOtherError(rpcResponse, callback);
            }
        } else {
            // rpcResponse is null on this path, so both presenter handlers must accept a null
            // response.
            presenter.onReceiveNotSuccessActionType(loginParam, rpcResponse);
            presenter.onReceiverOtherError(rpcResponse, callback);
        }
    }
}
