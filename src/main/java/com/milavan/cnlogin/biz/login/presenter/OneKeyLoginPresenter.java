/*
 * Drives one-key SIM login in two stages. First, login asks NumberAuthService for a SIM token on a
 * Coordinator task, and the service answers through the NumAuthTokenCallback methods. Second, on a
 * token, a SimLoginTask sends it, and its CommonLoginRpcCallback routes the result back to this
 * presenter's handlers. Two of these overrides map server codes 14044 and 14076 to exception codes
 * 1303 and 1502, which onFail turns into a switch to recommended login. Other failures hide
 * loading and show a toast or an alert.
 */
package com.milavan.cnlogin.biz.login.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.NumberAuthService;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcTaskException;
import com.milavan.cnlogin.base.service.sim.NumAuthTokenCallback;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.login.rpc.task.SimLoginTask;
import com.milavan.cnlogin.biz.login.utils.LoginTypeManager;
import com.milavan.cnlogin.biz.login.viewer.OneKeyLoginViewer;

public class OneKeyLoginPresenter extends BaseLoginPresenter implements NumAuthTokenCallback {
    private static final String TAG = "OneKeyLoginPresenter";

    public OneKeyLoginPresenter(@NonNull OneKeyLoginViewer viewer, LoginParam loginParam) {
        super(viewer, loginParam);
        // Keeps a typed copy of the viewer so viewer-specific calls such as switchToRecommendLogin
        // need no cast. onCleared sets it to null.
        mViewer = viewer;
    }

    @Nullable
    private SimLoginTask task;
    public OneKeyLoginViewer mViewer;

    @Override
    public String getLoginType() {
        return LoginTypeManager.LoginType.SIM.name();
    }

    /**
     * 获取Token
     */
    @Override
    public void login() {
        NumberAuthService numberAuthService = ServiceFactory.getService(NumberAuthService.class);
        if (numberAuthService == null) {
            LogAdapter.w(TAG, "login break because of null NumberAuthService");
            // Without the service no token can be fetched, so the UI falls straight back to
            // recommended login.
            mViewer.switchToRecommendLogin();
            return;
        }
        // The token request runs through Coordinator.execute. The failure handler hands its UI
        // work to Coordinator.post rather than touching the viewer directly.
        Coordinator.execute(() -> {
            numberAuthService.getSimToken("simScene_login", OneKeyLoginPresenter.this);
        });

    }

    @Override
    public void onCleared() {
        super.onCleared();
        // task is set only once a token arrives, so it is still null if the presenter is cleared
        // earlier.
        if (task != null) {
            task.cancel();
        }
        mViewer = null;
    }

    @Override
    public void onGetAuthTokenFail(int errorCode, String errorMsg) {
        // Tracking comes before the isActive check, so failures are recorded even after the
        // presenter is cleared.
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_getSimToken_failed), null, new TrackMap().set("code", errorCode).set("msg", errorMsg));
        if (!isActive()) {
            return;
        }
        Coordinator.post(() -> {
            dismissLoading();
            ToastUtil.toast(R.string.cnUserBiz_simLoginFailTip);
            mViewer.switchToRecommendLogin();

        });
    }

    /**
     * 发送自己的服务器进行验证，根据返回结果执行相应的逻辑
     *
     * @param token 获取到的token
     */
    @Override
    public void onGetAuthTokenSuccess(String token) {
        // The success is tracked before the isActive check.
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_getSimToken_succeed), null, null);
        if(!isActive()){
            return;
        }
        task = new SimLoginTask(new CommonLoginRpcCallback(mLoginParam, OneKeyLoginPresenter.this) {
            @Override
            public void onCancel() {
                dismissLoading();
            }

            @Override
            public void onFail(RpcTaskException<LoginReturnData> systemException) {
                dismissLoading();
                // 1502 is produced by onReceiverOtherError for server code 14076. For example, a
                // 14076 response ends here as a switch to recommended login.
                if (systemException.getCode() == 1501
                        || systemException.getCode() == 1502) {
                    mViewer.switchToRecommendLogin();
                } else if (systemException.getCode() == 1303
                        && systemException.getOrinResponse() != null
                        && systemException.getOrinResponse().data != null) {
                    mViewer.switchToRecommendLogin();
                } else if(systemException.getCode() == 800 || systemException.getCode() == 700) {
                    onReceiveAlert(systemException.getOrinResponse());
                } else {
                    // Any other code shows the exception message. For example, a null response
                    // gives 1100 with the network-error text.
                    ToastUtil.toast(systemException.getMsg());
                }
            }

            @Override
            public void onSucceed(RpcResponse<LoginReturnData> loginReturnDataRpcResponse) {
                dismissLoading();
            }
        }, mViewer, mLoginParam, false, token);
        task.execute();
    }

    @Override
    public void onReceiveRegister(LoginParam loginParam, RpcResponse<LoginReturnData> rpcResponse, CommonLoginRpcCallback callback) {
        // A REGISTER action with code 14044 does not go to registration. It becomes exception
        // 1303, and onFail switches to recommended login only when the response carries data;
        // otherwise it falls through to the toast branch.
        if (rpcResponse.code == 14044) {
            if (callback != null) {
                callback.onFail(new RpcTaskException<>(1303, "", rpcResponse));
            }
        } else {
            super.onReceiveRegister(loginParam, rpcResponse, callback);
        }
    }

    @Override
    public void onReceiverOtherError(RpcResponse<LoginReturnData> rpcResponse, CommonLoginRpcCallback callback) {
        // With no callback nothing is reported. A null response becomes code 1100 with the
        // network-error text, the same fallback as in LoginRpcHelper.
        if(callback != null){
            if(rpcResponse != null && rpcResponse.code == 14076){
                callback.onFail(new RpcTaskException<>(1502, rpcResponse.message, rpcResponse));
            } else {
                callback.onFail(new RpcTaskException<>(rpcResponse == null ? 1100 : rpcResponse.code,
                        rpcResponse == null ? ResourceUtil.getString(R.string.cnUserBase_network_error) : rpcResponse.message, rpcResponse));
            }
        }
    }
}
