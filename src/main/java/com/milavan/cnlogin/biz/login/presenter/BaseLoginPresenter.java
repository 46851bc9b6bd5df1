/*
 * Holds the login state shared by every login screen and turns each kind of login reply into a
 * callback result, a dialog, a register step or a web-view detour. Subclasses supply getLoginType
 * and override login(). mLoginParam carries token, scene and query string between steps: the
 * activity-result paths write into it and then call login(), and onStart replays a token login
 * when a token is already present. The register, web-view and UCC paths end by starting a fresh
 * TokenLoginTask or by forwarding to onReceiveSuccess. Viewer calls are guarded by null checks,
 * and loading changes also by isActive, so they become no-ops once onCleared drops the viewer.
 */
package com.milavan.cnlogin.biz.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.basic.CommonDataCallback;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.NavigatorService;
import com.milavan.cnlogin.base.service.login.UrlParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcTaskException;
import com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginAction;
import com.milavan.cnlogin.base.service.sns.SNSServiceAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.tools.TraceUtil;
import com.milavan.cnlogin.base.utils.ut.AppMonitorAdapter;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.base.BasePresenter;
import com.milavan.cnlogin.biz.common.entity.Login2RegParam;
import com.milavan.cnlogin.biz.common.model.TrackingModel;
import com.milavan.cnlogin.biz.common.util.LoginDataHelper;
import com.milavan.cnlogin.biz.common.util.eventbus.Event;
import com.milavan.cnlogin.biz.common.util.eventbus.EventBus;
import com.milavan.cnlogin.biz.common.util.eventbus.EventListener;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.h5.WebViewerActivity;
import com.milavan.cnlogin.biz.login.rpc.task.TokenLoginTask;
import com.milavan.cnlogin.biz.login.viewer.BaseLoginViewer;
import com.milavan.cnlogin.biz.login.viewer.CNLoginViewer;
import com.milavan.cnlogin.biz.register.presenter.CommonRegisterPresenter;
import com.milavan.cnlogin.biz.register.rpc.RegisterCallback;
import com.milavan.cnlogin.biz.register.rpc.response.RegisterCommonResponse;
import com.milavan.cnlogin.biz.register.rpc.task.DirectRegisterTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一承载Login相关业务逻辑<br/>
 * 具体登录方式相关的逻辑由子类实现
 */
public abstract class BaseLoginPresenter extends BasePresenter implements CNLoginViewer {
    public static final String TAG = "login." + BaseLoginPresenter.class.getSimpleName();

    /**
     * The constructor never leaves this null: a null argument is replaced by an empty LoginParam.
     * onActivityResultForLoginIV may later swap in a whole new parsed object, so do not cache this
     * reference elsewhere.
     */
    @NonNull
    public LoginParam mLoginParam = null;
    /**
     * Set to null by onCleared; every method that touches the viewer checks for null first, so
     * calls made after clearing are silently dropped.
     */
    @Nullable
    public BaseLoginViewer loginViewer = null;
    /**
     * Built once in the constructor from the viewer's page name, so it keeps that page name and
     * traceId for the presenter's whole life.
     */
    public final TrackingModel trackingModel;
    private final CommonRegisterPresenter registerPresenter = new CommonRegisterPresenter();
    /**
     * Field initializers run before the constructor body, so this presenter is handed to
     * CNLoginPresenter while loginViewer and mLoginParam are still null.
     */
    private final CNLoginPresenter cnLoginPresenter = new CNLoginPresenter(this);


    public BaseLoginPresenter(@Nullable final BaseLoginViewer loginViewer, @NonNull final LoginParam loginParam) {
        this.loginViewer = loginViewer;

        if (loginParam != null) {
            this.mLoginParam = loginParam;
        } else {
            this.mLoginParam = new LoginParam();
        }

        // Must follow the loginViewer assignment, because buildTrackingModel reads the viewer's
        // page name; without a viewer the page name is an empty string.
        trackingModel = buildTrackingModel();
    }

    private TrackingModel buildTrackingModel() {
        TrackingModel trackingModel = new TrackingModel();
        String pageName = loginViewer != null ? loginViewer.getPageName() : "";
        trackingModel.pageName = pageName;
        // The login type is fixed to "password" here, whatever getLoginType returns, and the same
        // value seeds the traceId.
        trackingModel.loginType = "password";
        trackingModel.traceId = TraceUtil.generateTraceId("password", pageName);

        return trackingModel;
    }

    @Override
    public void alert(String title, String message, String actionBtnTitle, DialogInterface.OnClickListener positiveClickListener, String cancelBtnTitle, DialogInterface.OnClickListener cancelClickListener) {
        if (loginViewer != null) {
            loginViewer.alert(title, message, actionBtnTitle, positiveClickListener, cancelBtnTitle, cancelClickListener);
        }
    }

    public void cleanDataHodler(){
        if (mLoginParam != null){
            // Scene, token and the _ap_action marker are kept when the flow came from registration
            // or password recovery, since those flows still need them. Otherwise they are wiped so
            // a quit web-view step cannot be resumed.
            if (!mLoginParam.isFromRegister && !mLoginParam.isFoundPassword){
                //清理scene和token
                mLoginParam.scene = null;
                mLoginParam.token= null;
                if (mLoginParam.externParams != null){
                    mLoginParam.externParams.remove("_ap_action");
                }
            }
        }
    }

    /**
     * Runs a direct registration with the given token and, on success, continues straight into a
     * token login on the same callback. Loading is shown here and is ended only on the failure or
     * cancel paths, so a successful run leaves it to the token-login step.
     */
    public void directRegister(final String token, final CommonLoginRpcCallback callback, final LoginParam loginParam) {
        if (isActive()) {
            if (loginViewer != null) {
                loginViewer.showLoading();
            }
        }
        new DirectRegisterTask(new RegisterCallback(registerPresenter) {
            @Override
            public void onSucceed(RpcResponse<RegisterCommonResponse> result) {
                if (result != null) {
                    if (result.data != null) {
                        // A non-empty continueLoginToken is the only success case. A missing
                        // response, missing data or empty token each go to onFail, with the
                        // response code kept where there is one.
                        if (!TextUtils.isEmpty(result.data.continueLoginToken)) {

                            // The register-success broadcast goes out with an empty parameter map
                            // before the follow-up login starts.
                            HashMap<String, String> params = new HashMap<>();
                            BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_REGISTER_SUCCESS, params);

                            // The caller's loginParam is changed in place: the registration token
                            // becomes the login token, with its scene, token type and the
                            // subclass's login type, so the token login that follows is recognised
                            // as a post-registration login.
                            loginParam.token = result.data.continueLoginToken;
                            loginParam.scene = "1012";
                            loginParam.tokenType = "SMSReg";
                            loginParam.isFamilyLoginToReg = false;
                            loginParam.nativeLoginType = BaseLoginPresenter.this.getLoginType();

                            BaseLoginPresenter.this.invokeTokenLoginRpc(loginParam,callback);

                        } else {
                            onFail(new RpcTaskException<RegisterCommonResponse>(result.code, "response's continueLoginToken is empty"));
                        }

                    } else {
                        onFail(new RpcTaskException<RegisterCommonResponse>(result.code, "response's data is null"));
                    }

                } else {
                    onFail(null);
                }
            }

            @Override
            public void onFail(RpcTaskException<RegisterCommonResponse> exception) {
                if (isActive()) {
                    if (loginViewer != null) {
                        loginViewer.endLoading();
                    }
                }
                if (callback != null) {
                    // Maps the register failure onto the login callback's exception type, keeping
                    // code and message. A null exception, which happens when the response itself
                    // was null, falls back to code 741 and the helper's default message.
                    callback.onFail(new RpcTaskException<LoginReturnData>(exception == null ? Integer.parseInt("741") : exception.getCode(), exception == null ? LoginRpcHelper.getErrorMsg(null) : exception.getMsg()));
                }
            }

            @Override
            public void onCancel() {
                if (isActive()) {
                    if (loginViewer != null) {
                        loginViewer.endLoading();
                    }
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }, token).execute();
    }

    /**
     * Ends the loading indicator only while the presenter is active and still has a viewer.
     * endLoading, onCNLoginFailed, onCNLoginSuccess and the onStart callback all route through
     * here.
     */
    public void dismissLoading() {
        if (isActive()) {
            if (loginViewer != null) {
                loginViewer.endLoading();
            }
        }
    }

    @Override
    public void endLoading() {
        dismissLoading();
    }

    @Override
    public Context getContext() {
        // Returns null once the viewer is cleared or was never given, so callers must handle a
        // missing context.
        if (loginViewer != null) {
            return loginViewer.getContext();
        }

        return null;
    }

    public LoginParam getLoginParam() {
        return mLoginParam;
    }

    /**
     * True once an SMS send has stored a non-empty smsSid in the shared login parameters.
     */
    public boolean hasSendSms() {
        return !TextUtils.isEmpty(mLoginParam.smsSid);
    }

    /**
     * 获取当前的登录类型。
     *
     * @return 登录类型
     */
    public abstract String getLoginType();

    /**
     * A new TokenLoginTask is built and executed on every call; it receives the current viewer,
     * which may be null after onCleared.
     */
    public void invokeTokenLoginRpc(final LoginParam loginParam, final CommonLoginRpcCallback callback) {
        TokenLoginTask loginTask = new TokenLoginTask(callback, loginViewer, loginParam);
        loginTask.execute();
    }

    /**
     * Does nothing here. onActivityResultForLoginIV and onActivityResultForWebView call it after
     * updating mLoginParam, so a subclass that does not override it ignores those results.
     */
    public void login() {}

    /**
     * Opens the H5 page from the reply and waits for its outcome on the event bus under
     * "ACTION_H5". The listener is registered before navigating, so a result posted right away is
     * not missed.
     */
    public void navToWebViewPage(final LoginParam param, final LoginReturnData returnData, final CommonLoginRpcCallback callback, final RpcResponse<LoginReturnData> response) {
        EventBus.getDefault().registerEventListener("ACTION_H5", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // The listener removes itself on the first event, so each navigation yields
                // exactly one callback outcome even if later events arrive.
                EventBus.getDefault().unregisterEventListener("ACTION_H5", this);
                if (event != null && event.params != null) {
                    String loginParamString = (String) event.params.get("PARAM_LOGIN_PARAM");
                    String resultString = (String) event.params.get("result");
                    // A null result becomes an empty string because switching on a null String
                    // throws NullPointerException. The empty string then falls to the default
                    // branch, which fails with code 604.
                    switch (resultString == null ? "" : resultString) {
                        case "cnlogin_success":
                            if (callback != null) {

                                callback.onSucceed(null);
                            }
                            break;
                        case "success":
                            // "success" means the page handed back login parameters as JSON. They
                            // are parsed with fastjson and a new token login is started; if
                            // parsing yields null, an empty LoginParam is used instead.
                            if (callback != null && !TextUtils.isEmpty(loginParamString)) {

                                LoginParam loginParam = JSON.parseObject(loginParamString, LoginParam.class);
                                if (loginParam == null) {
                                    loginParam = new LoginParam();
                                }
                                BaseLoginPresenter.this.invokeTokenLoginRpc(loginParam, callback);
                            } else {
                                // With no callback or no JSON, the result is only logged and the
                                // callback, if any, is never told.
                                LogAdapter.w(TAG, "navToWebViewPage onEvent RESULT_SUCCESS, but callback is " + callback + "; json is " + loginParamString);
                            }
                            break;
                        case "cnlogin_fail":
                            if (callback != null) {
                                callback.onFail(null);
                            }
                            break;
                        case "cancel":
                            if (callback != null) {
                                callback.onCancel();
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onFail(new RpcTaskException<LoginReturnData>(604, LoginRpcHelper.getErrorMsg(response), response));
                            }
                    }
                } else if (callback != null) {
                    // An event without parameters fails with code 605, keeping the original
                    // response for the error message.
                    callback.onFail(new RpcTaskException<LoginReturnData>(605, LoginRpcHelper.getErrorMsg(response), response));
                }

            }
        });

        String homeUrl = returnData.h5Url;

        LoginParam loginParam = param;
        if (loginParam == null){
            loginParam = new LoginParam();
        }

        //跳转到WebView之前清掉上一次的h5QueryString
        loginParam.scene = returnData.scene;
        loginParam.token = returnData.token;
        loginParam.h5QueryString = null;
        if (returnData.extMap != null){
            // With no existing externParams the reply's map is used directly. Otherwise a new map
            // holding only the reply's entries replaces the old one, so keys that were there
            // before are dropped.
            if (loginParam.externParams == null){
                loginParam.externParams = returnData.extMap;
            } else {
                loginParam.externParams = new HashMap<>();
                for (Map.Entry<String, String> entry : returnData.extMap.entrySet()) {
                    loginParam.externParams.put(entry.getKey(), entry.getValue());
                }
            }
        }

        UrlParam urlParam = new UrlParam();
        urlParam.url = returnData.h5Url;
        urlParam.token= returnData.token;
        urlParam.scene= returnData.scene;
        urlParam.loginId= returnData.showLoginId;
        urlParam.loginParam= loginParam;

        // Navigation goes through the NavigatorService found by ServiceFactory, passing the same
        // "ACTION_H5" key the listener above waits on.
        NavigatorService service = ServiceFactory.getService(NavigatorService.class);
        service.navToWebViewPage("ACTION_H5", urlParam);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 257 is the web-view page: only its web-view result or a cancel is handled.
        // Request 264 goes to the login-IV handler with any result code, and every other request
        // is ignored.
        if (requestCode == 257 && (resultCode == WebViewerActivity.RESULT_WEBVIEW || resultCode == Activity.RESULT_CANCELED)) {//从webview返回的数据
            onActivityResultForWebView(resultCode, data);
        } else if (requestCode == 264) {
            onActivityResultForLoginIV(resultCode, data);
        }
    }

    /**
     * The first argument is really the result code passed on from onActivityResult. Only RESULT_OK
     * with data is handled: the returned JSON replaces mLoginParam entirely, and login() runs only
     * when the new parameters carry a token.
     */
    public void onActivityResultForLoginIV(int requestCode, Intent data) {
        if (requestCode == Activity.RESULT_OK && data != null) {
            String loginParamStr = data.getStringExtra("PARAM_LOGIN_PARAM");
            if (!TextUtils.isEmpty(loginParamStr)) {
                LoginParam loginParam = JSON.parseObject(loginParamStr, LoginParam.class);
                if(loginParam != null) {
                    mLoginParam = loginParam;
                    if(!TextUtils.isEmpty(loginParam.token)){
                        login();
                    }
                }
            }
        }
    }

    /**
     * The first argument is the result code. Quitting (a "quit" action with data present) or a
     * plain cancel clears scene and token through cleanDataHodler, and any other result with data
     * resumes login.
     */
    public void onActivityResultForWebView(int requestCode, Intent data) {
        if (data != null && "quit".equals(data.getStringExtra("action")) || requestCode == Activity.RESULT_CANCELED) {
            cleanDataHodler();
        } else if (data != null) {
            LoginParam newLoginParam = null;
            // A failure reading the serializable extra is caught and printed, leaving
            // newLoginParam null so the later branches handle the result.
            try {
                newLoginParam = (LoginParam)data.getSerializableExtra("loginParam");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When the page returns its own parameters marked continueLogin, their scene and token
            // replace the stored ones along with the H5 query string before login() runs.
            if (newLoginParam != null && newLoginParam.externParams != null && "continueLogin".equals(newLoginParam.externParams.get("_ap_action"))){
                mLoginParam.h5QueryString = data.getStringExtra("aliusersdk_h5querystring");
                mLoginParam.scene = newLoginParam.scene;
                mLoginParam.token = newLoginParam.token;

                login();
            } else if (mLoginParam != null && mLoginParam.externParams != null && "continueLogin".equals(mLoginParam.externParams.get("_ap_action"))) {
                mLoginParam.h5QueryString = data.getStringExtra("aliusersdk_h5querystring");
                login();
            } else if (mLoginParam != null) {
                mLoginParam.h5QueryString = data.getStringExtra("aliusersdk_h5querystring");
                login();
            }
        }
    }

    @Override
    public void onCNLoginFailed() {
        dismissLoading();
    }

    @Override
    public void onCNLoginSuccess() {
        dismissLoading();
    }

    @Override
    public void onCleared() {
        // Dropping the viewer turns later viewer calls into no-ops; the pending register request
        // is cancelled too, so its callback should not reach a cleared screen.
        loginViewer = null;
        registerPresenter.cancel();
    }

    /**
     * Shows the reply as a one-button dialog. With extMap present, the dialogTitle and
     * dialogContent entries give title and body. Otherwise the plain message is shown as the title
     * with an empty body, and an empty message falls back to the network-error string. For
     * example, message "Busy" with no extMap shows the title "Busy" and an empty body.
     */
    public void onReceiveAlert(RpcResponse<LoginReturnData> response) {
        if (loginViewer == null) {
            return;
        }

        String message = response.message;
        String title = "";
        boolean hasDialog = false;
        if (response.data != null && response.data.extMap != null) {
            hasDialog = true;
            title = response.data.extMap.get("dialogTitle");
            message = response.data.extMap.get("dialogContent");
        }
        if (TextUtils.isEmpty(message)) {
            message = ResourceUtil.getString(R.string.cnUserBase_network_error);
        }

        if (!hasDialog) {
            title = message;
            message = "";
        }

        loginViewer.alert(title, message, ResourceUtil.getString(R.string.cnUserBase_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is only dismissed while the presenter is still active.
                if (isActive()) {
                    dialog.dismiss();
                }
            }
        }, null,null);
    }

    /**
     * Unlike the one-argument overload this shows nothing; it just fails the callback with code
     * 700 and the helper's message. The sibling handlers below follow the same pattern with their
     * own codes, so callers can tell which kind of reply ended the login.
     */
    public void onReceiveAlert(LoginParam param, RpcResponse<LoginReturnData> response, CommonLoginRpcCallback callback) {
        if (callback != null) {
            callback.onFail(new RpcTaskException<LoginReturnData>(700, LoginRpcHelper.getErrorMsg(response), response));
        }

    }

    public void onReceiveAlertWithH5(LoginParam param, RpcResponse<LoginReturnData> response, CommonLoginRpcCallback callback) {
        if (callback != null) {
            callback.onFail(new RpcTaskException<LoginReturnData>(1000, LoginRpcHelper.getErrorMsg(response), response));
        }
    }

    /**
     * Checked in order: a native machine-verify request fails with 603 and an empty message;
     * otherwise a non-empty h5Url opens the web view; otherwise 602. Missing data fails with 601,
     * and the callback must not be null here.
     */
    public void onReceiveH5(final LoginParam param, final RpcResponse<LoginReturnData> response, @NonNull final CommonLoginRpcCallback callback) {
        LoginReturnData data = response.data;
        if (data != null) {
            if (TextUtils.equals(data.showNativeMachineVerify, "true")) {
                callback.onFail(new RpcTaskException<LoginReturnData>(603, ""));

            } else if (!TextUtils.isEmpty(data.h5Url)) {
                navToWebViewPage(param, response.data, callback, response);
            } else {
                callback.onFail(new RpcTaskException<LoginReturnData>(602, LoginRpcHelper.getErrorMsg(response), response));
            }
        } else {
            callback.onFail(new RpcTaskException<LoginReturnData>(601, LoginRpcHelper.getErrorMsg(response), response));
        }
    }

    /**
     * Only reports the failure to monitoring as page "Page_Login", point "login", with the
     * response code as text and a null message sent as an empty string. No callback is involved.
     */
    public void onReceiveNotSuccessActionType(LoginParam param, RpcResponse<LoginReturnData> response) {

        if (response != null) {
            String code = String.valueOf(response.code);
            String msg = response.message;
            if (msg == null) {
                msg = "";
            }
            AppMonitorAdapter.commitFail("Page_Login","login", code, msg);
        }

    }

    public void onReceiveNotify(LoginParam param, RpcResponse<LoginReturnData> response, CommonLoginRpcCallback callback) {
        if (callback != null) {
            callback.onFail(new RpcTaskException<LoginReturnData>(900, LoginRpcHelper.getErrorMsg(response), response));
        }
    }

    /**
     * The stored token is cleared first, and the token from the reply is then handed to
     * directRegister, which continues into a token login on success.
     */
    public void onReceiveRegister(LoginParam param, RpcResponse<LoginReturnData> response, CommonLoginRpcCallback callback) {

        LoginReturnData returnData = response.data;
        String title = response.message;
        param.token = null;

        boolean needTaobao = returnData.extMap != null && "true".equals(returnData.extMap.get("needTaobao"));
        boolean needAlert = returnData.extMap == null || (!"false".equals(returnData.extMap.get("showTaobaoAgreement")) && !"false".equals(returnData.extMap.get("showAgreement")));


        Login2RegParam registerParam = new Login2RegParam();
        registerParam.h5Url = returnData.h5Url;
        registerParam.needAlert = needAlert;
        registerParam.needTaobao = needTaobao;
        registerParam.token = returnData.token;
        registerParam.tips = title;

        directRegister(registerParam.token, callback, param);
    }

    /**
     * The login type recorded with the returned data is resolved in order: getLoginType(), then
     * param.nativeLoginType if that was empty, and a non-empty param.cnLoginType overrides both.
     * For example, "" with nativeLoginType "sms" and no cnLoginType gives "sms".
     */
    public void onReceiveSuccess(LoginParam param, RpcResponse<LoginReturnData> response, CommonLoginRpcCallback callback) {
        LoginReturnData returnData = response.data;
        if (returnData != null) {
            Map<String, String> extraDataMap = new HashMap<>();

            String loginType = getLoginType();
            if (TextUtils.isEmpty(loginType) && param != null && !TextUtils.isEmpty(param.nativeLoginType)) {
                loginType = param.nativeLoginType;
            }

            if (param != null && !TextUtils.isEmpty(param.cnLoginType) ) {
                loginType = param.cnLoginType;
            }

            extraDataMap.put("loginType", loginType);

            LoginDataHelper.processLoginReturnData(true, returnData, extraDataMap);
        }
        // The callback succeeds even when the reply has no data, in which case nothing is
        // processed.
        if (callback != null) {
            callback.onSucceed(response);
        }
    }

    public void onReceiveToast(LoginParam param, RpcResponse<LoginReturnData> response, CommonLoginRpcCallback callback) {
        if (callback != null) {
            callback.onFail(new RpcTaskException<LoginReturnData>(800, LoginRpcHelper.getErrorMsg(response), response));
        }
    }

    public void onReceiveUCCH5(final LoginParam param, final RpcResponse<LoginReturnData> response, final CommonLoginRpcCallback callback) {
        final String h5Url = response.data.h5Url;

        UrlParam urlParam = new UrlParam();
        urlParam.url = h5Url;
        urlParam.loginType = param.nativeLoginType;
        // The URL opens with the application context from the data provider, not the viewer's, so
        // it does not need a live screen.
        if (response.data != null) {
            urlParam.token= response.data.token;
            urlParam.scene= response.data.scene;
        }
        urlParam.loginParam = param;
        SNSServiceAdapter.openUrl(DataProviderFactory.getDataProvider().getApplicationContext(), urlParam, new CommonDataCallback() {
            @Override
            public void onSuccess(Map<String, String> bizData) {
                if(bizData != null) {
                    String loginDataStr = bizData.get("loginData");
                    if (!TextUtils.isEmpty(loginDataStr)) {
                        // The login data returned by the opened page is parsed with fastjson and
                        // wrapped in a new response with action "SUCCESS". It then goes through
                        // onReceiveSuccess, so it is handled like a normal successful reply.
                        LoginReturnData loginReturnData = JSON.parseObject(loginDataStr, LoginReturnData.class);
                        RpcResponse<LoginReturnData> r = new RpcResponse<>();
                        r.data = loginReturnData;
                        r.action = "SUCCESS";
                        BaseLoginPresenter.this.onReceiveSuccess(param, r, callback);
                    } else {
                        if (callback != null){
                            // Missing bizData or empty login data both fail with 1201, and any
                            // failure from the opened page becomes 1202, ignoring its own result
                            // code.
                            callback.onFail(new RpcTaskException<LoginReturnData>(1201, LoginRpcHelper.getErrorMsg(null)));
                        }
                    }
                } else {
                    if (callback != null){
                        callback.onFail(new RpcTaskException<LoginReturnData>(1201, LoginRpcHelper.getErrorMsg(null)));
                    }
                }

            }

            @Override
            public void onFail(int resultCode, String bizData) {
                if (callback != null){
                    callback.onFail(new RpcTaskException<LoginReturnData>(1202, LoginRpcHelper.getErrorMsg(null)));
                }
            }
        });
    }

    public void onReceiverOtherError(RpcResponse<LoginReturnData> response, CommonLoginRpcCallback callback) {
        if (callback != null) {
            // Both the code and the message come from LoginRpcHelper, so the original server error
            // reaches the caller.
            callback.onFail(new RpcTaskException<LoginReturnData>(LoginRpcHelper.getErrorCode(response), LoginRpcHelper.getErrorMsg(response), response));
        }
    }

    @Override
    public void onStart() {
        // A token already in the parameters, for example from a web-view or registration step, is
        // replayed as a token login as soon as the presenter starts. Every outcome dismisses
        // loading, and a failure also shows the network-error toast.
        if (mLoginParam != null && !TextUtils.isEmpty(mLoginParam.token)) {
            showLoading();
            invokeTokenLoginRpc(mLoginParam, new CommonLoginRpcCallback(mLoginParam, this) {
                @Override
                public void onCancel() {
                    BaseLoginPresenter.this.dismissLoading();
                }


                @Override
                public void onFail(RpcTaskException<LoginReturnData> e) {
                    ToastUtil.toast(R.string.cnUserBase_network_error);
                    BaseLoginPresenter.this.dismissLoading();
                }

                @Override
                public void onSucceed(RpcResponse<LoginReturnData> result) {
                    BaseLoginPresenter.this.dismissLoading();
                }
            });
        }

    }

    @Override
    public void showLoading() {
        if (isActive()) {
            if (loginViewer != null) {
                loginViewer.showLoading();
            }
        }
    }

    @Override
    public void alert(String title, String message, String leftBtnTitle, String rightBtnTitle, DialogInterface.OnClickListener leftClickListener, String neutralBtnTitle, DialogInterface.OnClickListener neutralClickListener) {
        if (loginViewer != null) {
            loginViewer.alert(title, message, leftBtnTitle, rightBtnTitle, leftClickListener, neutralBtnTitle, neutralClickListener);
        }
    }
}
