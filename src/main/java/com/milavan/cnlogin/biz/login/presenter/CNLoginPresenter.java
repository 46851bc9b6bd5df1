/*
 * Exchanges a token for a login session. cnTokenLogin checks the token, shows loading and runs a
 * CNLoginTask. The task's callback passes the session or the error to LoginManager and then
 * notifies the viewer. On success it also records a tracking event and sends a local close
 * broadcast. onCleared cancels the task and drops the viewer, so every viewer call in the callback
 * first checks for null.
 */
package com.milavan.cnlogin.biz.login.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnlogin.biz.common.base.BasePresenter;
import com.milavan.cnlogin.biz.login.rpc.task.CNLoginTask;
import com.milavan.cnlogin.biz.login.viewer.CNLoginViewer;

public class CNLoginPresenter extends BasePresenter {
    private static final String TAG = "CNLoginPresenter";
    @Nullable
    private CNLoginViewer mViewer;
    @Nullable
    private CNLoginTask mTask;

    public CNLoginPresenter(@Nullable CNLoginViewer viewer) {
        mViewer = viewer;
    }

    public void cnTokenLogin(@Nullable String cnToken) {
        // A null or empty token returns before loading is shown, so the viewer gets neither a
        // success nor a failure callback.
        if (TextUtils.isEmpty(cnToken)) {
            LogAdapter.w(TAG, "cnTokenLogin failed, because of empty cnToken");
            return;
        }
        if (mViewer != null) {
            mViewer.showLoading();
        }
        LogAdapter.i(TAG, "cnTokenLogin start");
        // Each call replaces mTask, so onCleared cancels only the most recent task.
        mTask = new CNLoginTask(new RpcCallback<SessionInfo>() {
            @Override
            public void onSuccess(RpcResponse<SessionInfo> rpcResponse) {
                TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_loginSession_success));
                LogAdapter.i(TAG, "cnTokenLogin onSuccess");
                // The session reaches LoginManager even after onCleared. Only the viewer callback
                // depends on mViewer.
                LoginManager.getInstance().handleLoginSuccess(rpcResponse.data, false);
                if (mViewer != null) {
                    mViewer.onCNLoginSuccess();
                }

                // The broadcast is sent after the viewer callback, whether or not a viewer is
                // still attached.
                Intent desktop = new Intent("com.ali.user.sdk.login.CLOSE");
                BroadCastHelper.sendLocalBroadCast(desktop);
            }

            @Override
            public void onError(RpcResponse<SessionInfo> rpcResponse) {
                LoginManager.getInstance().handleLoginFailed(rpcResponse.errorCode,
                        rpcResponse.message, rpcResponse.errorName);
                if (mViewer != null) {
                    mViewer.onCNLoginFailed();
                }
            }

            @Override
            public void onSystemError(RpcResponse<SessionInfo> rpcResponse) {
                // System errors take exactly the same path as business errors.
                onError(rpcResponse);
            }
        }, cnToken);
        mTask.execute();
    }

    @Override
    public void onCleared() {
        if (mTask != null) {
            mTask.cancel();
        }
        // The viewer is dropped after the cancel, so a callback that still arrives skips its
        // viewer calls through the null checks.
        mViewer = null;
    }
}
