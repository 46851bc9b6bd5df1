/*
 * Turns every outcome of a registration RPC into one of three results for a subclass: success, a
 * hand-off to the presenter for an H5 step, or failure. The success, error and system-error
 * callbacks all take the same path through processRegisterResult, and each is dropped when the
 * presenter reports itself inactive. The server's action string decides the outcome, not which
 * callback fired, so an error response carrying action SUCCESS still reaches onSucceed.
 */
package com.milavan.cnlogin.biz.register.rpc;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcTaskException;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.register.presenter.CommonRegisterPresenter;
import com.milavan.cnlogin.biz.register.rpc.response.RegisterCommonResponse;

public abstract class RegisterCallback implements RpcCallback<RegisterCommonResponse> {
    private final static String TAG = "RegisterCallback";
    private final CommonRegisterPresenter presenter;

    public RegisterCallback(@NonNull CommonRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    public boolean isActive() {
        return presenter.isActive();
    }

    @Override
    public void onError(RpcResponse<RegisterCommonResponse> errorResponse) {
        if (!isActive()) {
            return;
        }
        processRegisterResult(errorResponse);
    }

    /**
     * Wraps the response in an RpcTaskException for onFail. With no response at all, it uses the
     * fixed code 1100 and an empty message.
     */
    public void onReceiverOtherError(@Nullable RpcResponse<RegisterCommonResponse> response) {
        onFail(new RpcTaskException<>(response == null ? 1100 : response.code, response == null ? "" : response.message, response));
    }

    @Override
    public void onSuccess(RpcResponse<RegisterCommonResponse> data) {
        if (!isActive()) {
            return;
        }
        processRegisterResult(data);
    }

    @Override
    public void onSystemError(RpcResponse<RegisterCommonResponse> rpcResponse) {
        if (!isActive()) {
            return;
        }
        processRegisterResult(rpcResponse);
    }

    /**
     * Example: action "H5" goes to presenter.onReceiveH5 with this callback, so the presenter can
     * report back through it. An action that is null, empty or any unlisted value such as "FAIL"
     * ends in onFail carrying response.code and response.message.
     */
    public void processRegisterResult(RpcResponse<RegisterCommonResponse> response) {
        if (response == null) {
            onReceiverOtherError(null);
            return;
        }
        String actionType = response.action;
        LogAdapter.i(TAG, "processRegisterResult actionType=" + actionType + ", msg=" + response.message);
        if (TextUtils.isEmpty(actionType)) {
            onReceiverOtherError(response);
            return;
        }
        switch (actionType) {
            case "SUCCESS":
                onSucceed(response);
                break;
            case "H5":
                presenter.onReceiveH5(response, this);
                break;
            default:
                onReceiverOtherError(response);
                break;
        }
    }

    public abstract void onFail(RpcTaskException<RegisterCommonResponse> errorResponse);

    public abstract void onCancel();

    public abstract void onSucceed(RpcResponse<RegisterCommonResponse> response);
}
