/*
 * Drives phone-and-code login. buildSMSLoginParam fills the shared mLoginParam, sendSms asks for a
 * code, and login submits it. Each of the two actions runs an RPC task on a clone of mLoginParam
 * and dismisses the loading indicator in every callback. A successful send writes smsSid and
 * codeLength back into mLoginParam itself, not the clone, so a later login() or a resend that
 * fails with 14100 can see them. Failures appear as a toast or a viewer alert, and onCleared
 * cancels whichever tasks are held.
 */
package com.milavan.cnlogin.biz.login.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.basic.BaseTask;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcTaskException;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.login.rpc.task.SmsLoginTask;
import com.milavan.cnlogin.biz.login.rpc.task.SmsSendTask;
import com.milavan.cnlogin.biz.login.utils.LoginTypeManager;
import com.milavan.cnlogin.biz.login.viewer.BaseLoginViewer;
import com.milavan.cnlogin.biz.login.viewer.SmsLoginViewer;

/**
 * sms login presenter
 *
 */
public class SmsLoginPresenter extends BaseLoginPresenter {

    private static final String TAG = "login." + SmsLoginPresenter.class.getSimpleName();

    /**
     * Holds the constructor's viewer under its SMS type, so the send failure callback can call
     * onSendSmsSuccess without a cast.
     */
    private SmsLoginViewer viewer;

    /**
     * Null until login() runs; each call replaces it, so onCleared cancels only the latest login
     * task.
     */
    @Nullable
    private SmsLoginTask loginTask;

    /**
     * Null until sendSms() runs and replaced on each call, like loginTask.
     */
    @Nullable
    private SmsSendTask sendTask;

    public SmsLoginPresenter(@NonNull SmsLoginViewer viewer, @NonNull LoginParam loginParam) {
        super(viewer, loginParam);
        this.viewer = viewer;
    }

    /**
     * Only records the values. Nothing is sent until login() or sendSms() clones mLoginParam, so
     * this must run first for them to carry the current account and code. enableVoiceSMS is reset
     * to false on every call.
     */
    public void buildSMSLoginParam(String account, String smsCode, String countryCode, String phoneCode, String smsSendType) {
        mLoginParam.loginAccount = account;
        mLoginParam.smsCode = smsCode;
        mLoginParam.countryCode = countryCode;
        mLoginParam.phoneCode = phoneCode;
        //手机验证登录
        mLoginParam.enableVoiceSMS = false;
        mLoginParam.smsSendType = smsSendType;


    }

    @Override
    public String getLoginType() {
        return LoginTypeManager.LoginType.SMS.name();
    }

    @Override
    public void login() {
        // The task and its callback get a clone rather than the live mLoginParam.
        final LoginParam loginParam = mLoginParam.clone();
        showLoading();
        loginTask = new SmsLoginTask(new CommonLoginRpcCallback(loginParam, this) {

            @Override
            public void onCancel() {
                dismissLoading();

            }

            @Override
            public void onFail(RpcTaskException<LoginReturnData> e) {

                dismissLoading();

                // 700: the server asks for an alert dialog
                if (e.getCode() == 700) {
                    onReceiveAlert(e.getOrinResponse());
                } else {
                    // Any other code shows e.getMsg() as it is, with no fallback text, unlike the
                    // non-800 path in sendSms.
                    ToastUtil.toast(e.getMsg());
                }
            }

            @Override
            public void onSucceed(RpcResponse<LoginReturnData> task) {

                dismissLoading();
            }

        }, loginViewer, loginParam, loginViewer.isHistoryMode());
        loginTask.execute();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (loginTask != null) {
            // Either task may be null if its action never ran.
            loginTask.cancel();
        }
        if (sendTask != null) {
            sendTask.cancel();
        }
    }

    @Override
    public void onReceiveAlert(RpcResponse<LoginReturnData> errorResponse) {
        if (loginViewer != null) {
            // The server message is the default, but an extMap replaces both title and content,
            // even with null when its keys are missing.
            String content = errorResponse.message;
            String title = "";
            LoginReturnData data = errorResponse.data;
            if (data != null) {
                if (data.extMap != null) {
                    title = data.extMap.get("dialogTitle");
                    content = data.extMap.get("dialogContent");
                }
            }

            // Example: an extMap without dialogContent leaves null here, so the text comes from
            // LoginRpcHelper.getErrorMsg instead.
            if (TextUtils.isEmpty(content)) {
                content = LoginRpcHelper.getErrorMsg(errorResponse);
            }
            loginViewer.alert(title, content, ResourceUtil.getString(R.string.cnUserBase_confirm), (dialogInterface, i) -> {
                // The button acts only while the presenter is active, then calls onCheckCodeError
                // on the viewer.
                if (isActive()) {
                    dialogInterface.dismiss();
                    ((SmsLoginViewer) loginViewer).onCheckCodeError();
                }
            }, null, null);

        }
    }


    public void sendSms() {
        loginViewer.showLoading();
        final LoginParam loginParam = mLoginParam.clone();
        // Same clone pattern as login(); the success callback writes back to
        // SmsLoginPresenter.this.mLoginParam, not to this clone.
        sendTask = new SmsSendTask(new CommonLoginRpcCallback(loginParam, this) {

            @Override
            public void onCancel() {
                dismissLoading();
            }

            @Override
            public void onFail(RpcTaskException<LoginReturnData> e) {

                // Tracked before any branching, so every failure code is counted once.
                TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sendSmsFailed));
                dismissLoading();
                // Code 800 failures get an alert dialog built from the original response; other
                // codes get a toast.
                if (e.getCode() == 800) {
                    if (loginViewer != null) {

                        // 14100 with an existing sms session: keep the countdown without alerting
                        if (e.getOrinResponse().code == 14100) {
                            // Both values come from an earlier successful send. If either is
                            // empty, the failure falls through to the alert below. 60 * 1000L is
                            // 60000 ms.
                            if (SmsLoginPresenter.this.mLoginParam != null
                                    && !TextUtils.isEmpty(SmsLoginPresenter.this.mLoginParam.smsSid)
                                    && !TextUtils.isEmpty(SmsLoginPresenter.this.mLoginParam.codeLength)) {
                                viewer.onSendSmsSuccess(60 * 1000L, false);
                                return;
                            }
                        }
                        // Falls back to the network error string when the server sent no message.
                        String content = e.getOrinResponse().message;
                        if (TextUtils.isEmpty(content)) {
                            content = ResourceUtil.getString(R.string.cnUserBase_network_error);
                        }
                        loginViewer.alert("", content, ResourceUtil.getString(R.string.cnUserBase_confirm), (dialogInterface, i) -> {
                            if (isActive()) {
                                dialogInterface.dismiss();
                            }
                        }, null, null);

                    }
                } else {
                    String tips = e.getMsg();
                    if (TextUtils.isEmpty(tips)) {
                        tips = ResourceUtil.getString(R.string.cnUserBase_network_error);
                    }
                    ToastUtil.toast(tips);
                }
            }

            @Override
            public void onSucceed(RpcResponse<LoginReturnData> task) {

                dismissLoading();
                LoginReturnData data = task.data;
                if (data != null) {
                    // Overwrites the stored values on every response with an extMap, even when the
                    // keys are absent.
                    if (data.extMap != null) {
                        SmsLoginPresenter.this.mLoginParam.smsSid = data.extMap.get("smsSid");
                        SmsLoginPresenter.this.mLoginParam.codeLength = data.extMap.get("codeLength");
                        String helpUrl = data.extMap.get("helpVideoUrl");
                        if (!TextUtils.isEmpty(helpUrl)) {
                            // helpUrl is replaced only by a non-empty value, so an earlier one
                            // survives a response without it.
                            SmsLoginPresenter.this.mLoginParam.helpUrl = data.extMap.get("helpVideoUrl");
                        }
                    }
                    // Only an action of exactly "SUCCESS" notifies the viewer and tracks success.
                    // Any other action just dismisses loading after the extMap values are stored.
                    if (TextUtils.equals(task.action, "SUCCESS")) {
                        // Codes 14050 and 14155 show the server message in an alert and pass false
                        // to onSendSmsSuccess. Other codes pass true; both pass 60000 ms.
                        if (task.code == 14050 || task.code == 14155) {
                            loginViewer.alert("", task.message, ResourceUtil.getString(R.string.cnUserBase_confirm), null, null, null);
                            ((SmsLoginViewer) loginViewer).onSendSmsSuccess(60 * 1000L, false);
                        } else {
                            ((SmsLoginViewer) loginViewer).onSendSmsSuccess(60 * 1000L, true);
                        }
                        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sendSmsSucceed));
                    }
                }
            }
        }, loginViewer, loginParam, loginViewer.isHistoryMode());
        sendTask.execute();
    }
}
