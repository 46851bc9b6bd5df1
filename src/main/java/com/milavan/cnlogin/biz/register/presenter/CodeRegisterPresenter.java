/*
 * Registers with a verification code: sendSms asks for a code by SMS, or by email when the param
 * carries one, and register submits the registration with the session id that the request
 * returned. The send callback stores sdkSessionId and codeLength in codeSid and codeLength, and
 * register copies codeSid into param.sessionId, so a code has to be sent first for the session to
 * be set; hasSendCode reports this. Results go to the CodeRegisterViewer behind isActive() checks,
 * and onCleared cancels both in-flight tasks and drops the viewer.
 */
package com.milavan.cnlogin.biz.register.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.rpc.BaseRpcTask;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcTaskException;
import com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginAction;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.IntentUtil;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.register.rpc.RegisterCallback;
import com.milavan.cnlogin.biz.register.rpc.request.RegisterParam;
import com.milavan.cnlogin.biz.register.rpc.response.RegisterCommonResponse;
import com.milavan.cnlogin.biz.register.rpc.response.SmsApplyResponse;
import com.milavan.cnlogin.biz.register.rpc.task.CodeRegisterTask;
import com.milavan.cnlogin.biz.register.rpc.task.EmailSendTask;
import com.milavan.cnlogin.biz.register.rpc.task.SmsSendTask;
import com.milavan.cnlogin.biz.register.viewer.CodeRegisterViewer;

import java.util.HashMap;

public class CodeRegisterPresenter extends CommonRegisterPresenter{

    private static final String TAG = "CodeRegisterPresenter";

    private CodeRegisterViewer viewer;

    /**
     * Null until a send response with data arrives; it is kept across sends, so a repeat send
     * passes the previous session id.
     */
    private String codeSid;
    private String codeLength;

    /**
     * Typed as the base task because it holds either an SmsSendTask or an EmailSendTask.
     */
    @Nullable
    private BaseRpcTask<SmsApplyResponse> codeSendTask;

    @Nullable
    private CodeRegisterTask codeRegisterTask;

    public CodeRegisterPresenter(CodeRegisterViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * True once any send response with data has set a non-empty session id, even one whose
     * sendSmsResult was not "true", because codeSid is assigned before that check.
     */
    public boolean hasSendCode() {
        return !TextUtils.isEmpty(codeSid);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Each call to register or sendSms replaces its task field, so only the most recent task
        // of each kind is cancelled here.
        if(codeRegisterTask != null) {
            codeRegisterTask.cancel();
        }
        if(codeSendTask != null) {
            codeSendTask.cancel();
        }
        viewer = null;
    }

    public void register(@NonNull RegisterParam param) {
        // Session id from the last code send; it is null if no send has returned data.
        param.sessionId = codeSid;
        viewer.showLoading();
        codeRegisterTask = new CodeRegisterTask(new RegisterCallback(this) {
            @Override
            public void onSucceed(RpcResponse<RegisterCommonResponse> response) {
                if(!isActive()) {
                    return;
                }
                viewer.endLoading();
                if(viewer != null) {
                    if(response != null && response.data != null) {
                        // The register-success broadcast carries an empty map and is sent before
                        // the viewer is told.
                        HashMap<String, String > map = new HashMap<>();
                        BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_REGISTER_SUCCESS, map);

                        viewer.onRegisterSuccess(response.data.continueLoginToken);
                    } else {
                        // A null response gives an empty message, and the viewer decides what to
                        // show for it.
                        viewer.onRegisterFail(response == null ? "" : response.message);
                    }
                }
            }

            @Override
            public void onFail(RpcTaskException<RegisterCommonResponse> exception) {
                if(!isActive()) {
                    return;
                }
                // Uses the message of the original server response when one is attached, otherwise
                // an empty string.
                viewer.onRegisterFail( exception != null && exception.getOrinResponse() != null ? exception.getOrinResponse().message : "" );
            }

            @Override
            public void onCancel() {
                // Cancellation is tracked even when the presenter is no longer active; only the UI
                // update is guarded.
                TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_RegisterCancel));
                if(isActive()) {
                    viewer.endLoading();
                }
            }
        }, param );
        codeRegisterTask.execute();
    }

    public void sendSms(@NonNull RegisterParam param) {
        // Loading is shown only while active, but the request is sent in either case.
        if(isActive()) {
            viewer.showLoading();
        }
        param.sessionId = codeSid;

        RpcCallback<SmsApplyResponse> codeSendCallback = new RpcCallback<SmsApplyResponse>() {
            @Override
            public void onSuccess(RpcResponse<SmsApplyResponse> response) {
                if(response == null || response.data == null){
                    LogAdapter.w(TAG, "send code error because of null data");
                    onError(response);
                    return;
                }
                SmsApplyResponse data = response.data;
                // Stored before sendSmsResult is checked, so a failed send still updates them and
                // onError can see them.
                codeSid = data.sdkSessionId;
                codeLength = data.codeLength;
                // sendType only picks the feedback: voice shows a toast, smsLink shows a dialog
                // whose confirm opens the SMS list while the goSmsList switch (default on) is set,
                // and any other type is just logged; onSendCodeSuccess follows in every case.
                if(TextUtils.equals("true", data.sendSmsResult)){
                    if(isActive()) {
                        if("voice".equals(data.sendType) && !TextUtils.isEmpty(response.successMessage)) {
                            ToastUtil.toast(response.successMessage);

                        } else if("smsLink".equals(data.sendType) && !TextUtils.isEmpty(response.successMessage)) {
                            // 添加回调过程
                            viewer.alert("", response.successMessage, DataProviderFactory.getDataProvider().getApplicationContext().getString(R.string.cnUserBase_confirm), (dialog, which) -> {
                                // 开关打开时跳转到短信列表
                                if(ConfigAdapter.getSwitch("goSmsList", true)){
                                    IntentUtil.goSmsList(viewer.getContext());
                                }
                            }, "", null);
                        } else {
                            LogAdapter.w(TAG, "send code no case---sendType:" + data.sendType + "; message:" + response.successMessage);
                        }
                        viewer.onSendCodeSuccess();
                    }
                } else {
                    LogAdapter.w(TAG, "send code error because of sendSmsResult isn't true");
                    onError(response);
                }
            }

            @Override
            public void onError(RpcResponse<SmsApplyResponse> response) {
                if(isActive()) {
                    // Two specific response codes still count as a successful send when codeSid
                    // and codeLength are non-empty from this or an earlier response; a third code
                    // sends the message to onSimilarityCheck, and anything else fails with the
                    // server message or a generic retry text.
                    if(response != null &&
                            (response.code == 458818 || response.code == 458751) &&
                            !TextUtils.isEmpty(codeSid) && !TextUtils.isEmpty(codeLength)
                    ) {
                        viewer.onSendCodeSuccess();
                    } else if(response != null && response.code == 458825) {
                        viewer.onSimilarityCheck(response.message);
                    } else if( response != null && !TextUtils.isEmpty(response.message)) {
                        viewer.onSendCodeFail(response.message);
                    } else {
                        viewer.onSendCodeFail(ResourceUtil.getString(R.string.cnUserBiz_error_retry));
                    }
                }
            }

            @Override
            public void onSystemError(RpcResponse<SmsApplyResponse> response) {
                // System errors take the same path as ordinary errors.
                LogAdapter.w(TAG, "send code onSystemError");
                onError(response);
            }
        };

        // A null or empty email selects the SMS task; any email selects the email task, and both
        // share the same callback.
        if(TextUtils.isEmpty(param.email)) {
            codeSendTask = new SmsSendTask(codeSendCallback, param);
        } else {
            codeSendTask = new EmailSendTask(codeSendCallback, param);
        }
        codeSendTask.execute();
    }
}
