/*
 * Registers with the SIM in two asynchronous steps: register asks NumberAuthService for a SIM
 * token under the "simScene_register" scene, passing itself as NumAuthTokenCallback, and
 * onGetAuthTokenSuccess then submits that token in a SimRegisterTask. Both steps report to the
 * RegisterViewer through onRegisterSuccess or onRegisterFail; a missing service or a token failure
 * gives onRegisterFail(null), which the fragment shows as its default tip. Callbacks check
 * isActive() before touching the viewer, and onCleared cancels the task and drops the viewer.
 */
package com.milavan.cnlogin.biz.register.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.NumberAuthService;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcTaskException;
import com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginAction;
import com.milavan.cnlogin.base.service.sim.NumAuthTokenCallback;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.register.rpc.RegisterCallback;
import com.milavan.cnlogin.biz.register.rpc.response.RegisterCommonResponse;
import com.milavan.cnlogin.biz.register.rpc.task.SimRegisterTask;
import com.milavan.cnlogin.biz.register.viewer.RegisterViewer;

public class SimRegisterPresenter extends CommonRegisterPresenter implements NumAuthTokenCallback {

    /**
     * Holds the latest task; a new one is created on each token success.
     */
    @Nullable
    private SimRegisterTask task;

    public RegisterViewer registerViewer;

    private static final String TAG = "SimRegisterPresenter";

    public SimRegisterPresenter(@NonNull RegisterViewer registerViewer) {
        this.registerViewer = registerViewer;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if(task != null) {
            task.cancel();
        }
        registerViewer = null;
    }

    @Override
    public void onGetAuthTokenSuccess(String token) {
        // Tracked before the active check; when inactive, no register task is started.
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_getSimToken_succeed));
        if(!isActive()) {
            return;
        }

        task = new SimRegisterTask(
                new RegisterCallback(this) {
                    @Override
                    public void onSucceed(RpcResponse<RegisterCommonResponse> response) {
                        // A null response or null data is treated as failure through onFail(null),
                        // which gives an empty message.
                        if(response != null && response.data != null) {
                            if(!isActive()) {
                                return;
                            }
                            // Sent without an extra parameter map, unlike the code register path.
                            BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_REGISTER_SUCCESS);
                            registerViewer.onRegisterSuccess(response.data.continueLoginToken);
                        } else {
                            onFail(null);
                        }
                    }

                    @Override
                    public void onFail(RpcTaskException<RegisterCommonResponse> exception) {
                        if(isActive()) {
                            // Uses the message of the original server response when present,
                            // otherwise an empty string.
                            registerViewer.onRegisterFail( exception != null && exception.getOrinResponse() != null ? exception.getOrinResponse().message : "" );
                        }
                    }

                    @Override
                    public void onCancel() {
                        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_RegisterCancel));
                        if(isActive()) {
                            registerViewer.endLoading();
                        }
                    }
                },
                token
        );
        task.execute();
    }

    @Override
    public void onGetAuthTokenFail(int errorCode, String errorInfo) {
        // The error code and info are not passed on; the viewer gets a null message.
        if(isActive()) {
            registerViewer.onRegisterFail(null);
        }
    }
    public void register() {
        NumberAuthService service = ServiceFactory.getService(NumberAuthService.class);
        // When the service is absent, failure is reported at once instead of waiting on a
        // callback.
        if(service != null) {
            service.getSimToken("simScene_register" ,this);
        } else {
            LogAdapter.w(TAG, "register break because of null NumberAuthService");
            if(isActive()) {
                registerViewer.onRegisterFail(null);
            }
        }
    }
}
