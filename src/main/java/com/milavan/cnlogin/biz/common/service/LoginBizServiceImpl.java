/*
 * Implements LoginBizService by routing each callback to this module's pieces. It shows and ends
 * loading on BaseActivity screens, opens the SMS, token-login and register screens, forwards login
 * data to LoginDataHelper and shows toasts. onH5 is the involved path: it registers a one-shot
 * "ACTION_H5" event listener and then opens a web view carrying the SNS token data. When the page
 * posts that event, the listener either runs a TokenLoginTask with the returned login param or
 * reports cancel or failure to the supplied callback.
 */
package com.milavan.cnlogin.biz.common.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.constants.RegisterType;
import com.milavan.cnlogin.base.service.login.LoginBizService;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.NavigatorService;
import com.milavan.cnlogin.base.service.login.UrlParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.callback.LoginTasksCallback;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcTaskException;
import com.milavan.cnlogin.base.service.sns.SNSSignInAccount;
import com.milavan.cnlogin.base.service.sns.UccTokenInfo;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnlogin.biz.common.base.BaseActivity;
import com.milavan.cnlogin.biz.common.model.TrackingModel;
import com.milavan.cnlogin.biz.common.util.LoginDataHelper;
import com.milavan.cnlogin.biz.common.util.eventbus.Event;
import com.milavan.cnlogin.biz.common.util.eventbus.EventBus;
import com.milavan.cnlogin.biz.common.util.eventbus.EventListener;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;
import com.milavan.cnlogin.biz.login.presenter.BaseLoginPresenter;
import com.milavan.cnlogin.biz.login.presenter.CommonLoginRpcCallback;
import com.milavan.cnlogin.biz.login.rpc.task.TokenLoginTask;

import java.util.HashMap;
import java.util.Map;

public class LoginBizServiceImpl implements LoginBizService {

    public static final String TAG = "loginsdk.sns";

    /**
     * Created eagerly when the class loads, unlike the lazily built singletons elsewhere in this
     * module.
     */
    public static final LoginBizServiceImpl INSTANCE = new LoginBizServiceImpl();

    public static String CUSTOM_SNS_FRAGMENT_TIMEOUT = "SNSOneKeyTimeout";

    @Override
    public void dismissLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).endLoading();
        }
    }

    @Override
    public String getLoginActivityName() {
        return CnUserLoginActivity.class.getName();
    }

    @Override
    public void getUccToken(RpcCallback2<UccTokenInfo> rpcCallback) {
        CnMemberServices.getUserCenterService().getUccToken(rpcCallback);
    }

    @Override
    public void onError(Activity activity, RpcResponse<LoginReturnData> response) {
    }


    @Override
    public void onH5(final Activity activity, final RpcResponse<LoginReturnData> response, final UrlParam urlParam,
                     final LoginTasksCallback<LoginReturnData> loginResultCallback) {
        LoginReturnData loginReturnData = response.data;
        final String h5Url = loginReturnData.h5Url;
        // With no activity or URL this returns silently and the callback is never invoked.
        if (activity == null || TextUtils.isEmpty(h5Url)) {
            return;
        }

        // The listener is registered before navigating, so it is already in place when the web
        // page posts its result under the same event name.
        EventBus.getDefault().registerEventListener("ACTION_H5", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Unregistering first makes the listener run at most once per onH5 call; otherwise
                // a later "ACTION_H5" event would repeat this login.
                EventBus.getDefault().unregisterEventListener("ACTION_H5", this);
                // An event without params reports failure with code 605.
                if (event == null || event.params == null) {
                    if (loginResultCallback != null) {
                        loginResultCallback.onFail(new RpcTaskException<>(605, "", response));
                    }
                    return;
                }

                String param_login_param = (String)event.params.get("PARAM_LOGIN_PARAM");
                String result = (String)event.params.get("result");
                // The token login runs only when result is exactly "success" and a serialized
                // login param was returned. If that JSON parses to null, an empty LoginParam is
                // used instead.
                if (!TextUtils.isEmpty(param_login_param) && TextUtils.equals(result, "success")) {
                    LoginParam loginParam = JSON.parseObject(param_login_param, LoginParam.class);
                    if (loginParam == null) {
                        loginParam = new LoginParam();
                    }
                    TrackingModel trackingModel = new TrackingModel();
                    if (urlParam != null && urlParam.loginParam != null) {
                        trackingModel.traceId = urlParam.loginParam.traceId;
                        trackingModel.loginType = urlParam.loginType;
                    }
                    // The presenter gets a null view and reports the caller's loginType, or "sns"
                    // when urlParam is null. The overrides forward cancel, fail and success
                    // straight to loginResultCallback, and the current page name is supplied
                    // through TrackUtil.
                    TokenLoginTask task = new TokenLoginTask(new CommonLoginRpcCallback(loginParam, new BaseLoginPresenter(null, loginParam) {
                        @Override
                        public String getLoginType() {
                            if (urlParam != null) {
                                return urlParam.loginType;
                            }
                            return "sns";
                        }
                    }) {
                        @Override
                        public void onCancel() {
                            if (loginResultCallback != null) {
                                loginResultCallback.onCancel();
                            }
                        }

                        @Override
                        public void onFail(RpcTaskException<LoginReturnData> rpcTaskException) {
                            if (loginResultCallback != null) {
                                loginResultCallback.onFail(rpcTaskException);
                            }
                        }

                        @Override
                        public void onSucceed(RpcResponse<LoginReturnData> response) {
                            if (loginResultCallback != null) {
                                loginResultCallback.onSuccess(response);
                            }
                        }
                    }, TrackUtil::getCurPageName, loginParam);
                    task.execute();
                    // Returning here keeps the cancel and failure handling below from also running
                    // after the task starts.
                    return;
                }

                // A "cancel" result reports cancel. Anything else fails with code 604, including
                // "success" with an empty login param, which skips the block above.
                if (TextUtils.equals(result, "cancel")) {
                    if (loginResultCallback != null) {
                        loginResultCallback.onCancel();
                    }
                } else if (loginResultCallback != null) {
                    loginResultCallback.onFail(new RpcTaskException<>(604, "", response));
                }
            }
        });
        // Builds the parameters handed to the web page: the caller's login type and trace id, plus
        // the SNS token, scene, extra map and site from the response.
        LoginParam param = new LoginParam();
        if (urlParam != null) {
            param.nativeLoginType = urlParam.loginType;
            if (urlParam.loginParam != null) {
                param.traceId = urlParam.loginParam.traceId;
            }
        }
        param.tokenType = "SNS";
        param.token = response.data.token;
        param.scene = response.data.scene;
        param.externParams = response.data.extMap;
        param.sendLoginFailWhenWebviewCancel = true;
        param.loginSite = response.data.site;
        // The event name passed here must equal the one registered above, or the listener never
        // fires.
        ServiceFactory.getService(NavigatorService.class).navToWebViewPage(h5Url, "ACTION_H5", param, response.data);
    }

    @Override
    public void onLoginSuccess(SNSSignInAccount account, RpcResponse<LoginReturnData> response) {
        // loginType is added only when an account is given; the data is then always processed as a
        // successful login.
        Map<String, String> params = new HashMap<>();
        if (account != null) {
            params.put("loginType", account.snsType);
        }
        LoginDataHelper.processLoginReturnData(true, response.data, params);
    }

    @Override
    public void onRegBind(Activity activity, String sceneId) {
        // Always opens registration with the SMS type, whatever sceneId is passed.
        NavigatorManager.getInstance().navToRegisterPage(activity, RegisterType.SMS);
    }

    @Override
    public void onSMSLogin(Activity activity, SNSSignInAccount account) {
        if (activity == null) {
            return;
        }
        // The SNS account's token, type, protocol URL and overseas-mobile flag travel to the login
        // screen as a JSON string in the intent.
        LoginParam param = new LoginParam();
        param.snsToken = account.token;
        param.snsType = account.snsType;
        param.bindProtocolUrl = account.bindProtocolUrl;
        param.supportOverseaMobile = account.supportOverseaMobile;
        activity.startActivity(CnUserLoginActivity.getCallingIntent(activity, JSON.toJSONString(param), false, true));
    }

    @Override
    public void onTokenLogin(Activity activity, String token, String traceId) {
        // Only CnUserLoginActivity is handled; for any other activity, or null, nothing happens.
        if (activity != null && activity instanceof CnUserLoginActivity) {
            CnUserLoginActivity cnUserLoginActivity = (CnUserLoginActivity)activity;
            Intent intent = new Intent();
            LoginParam loginParam = new LoginParam();
            loginParam.token = token;
            // The scene is a fixed code, and the login site is the current site id from the data
            // provider.
            loginParam.scene = "1045";
            loginParam.loginSite = DataProviderFactory.getDataProvider().getSite().siteId;
            intent.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(loginParam));
            cnUserLoginActivity.gotoLoginFragmentFromGuide(intent);
        }
    }

    @Override
    public void processLoginReturnData(boolean isLoginSuccess, LoginReturnData loginReturnData, Map<String, String> extraParams) {
        LoginDataHelper.processLoginReturnData(isLoginSuccess, loginReturnData, extraParams);
    }

    @Override
    public void showLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).showLoading();
        }
    }

    @Override
    public void toast(String message) {
        ToastUtil.toast(message);
    }
}
