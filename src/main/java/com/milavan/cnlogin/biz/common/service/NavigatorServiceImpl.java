/*
 * Opens the login module's login, registration and web-view screens. The web-view methods build an
 * Intent, either through addData from a UrlParam or through the target activity's own factory,
 * record a navigation tracking event carrying the URL, and start the activity. The
 * navToWebViewPage and openRegWebViewPage methods start it from the application Context, and when
 * that Context is null they send the callback event name on the EventBus instead. openLoginPage
 * reads the login history in an AsyncTask, then in onPostExecute turns bundle flags and a JSON
 * LoginParam into the arguments for NavigatorManager.navToLoginPage, which registerSuccessToLogin
 * also calls after registration.
 */
package com.milavan.cnlogin.biz.common.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.constants.RegisterType;
import com.milavan.cnlogin.base.service.login.LoginHistory;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.NavigatorService;
import com.milavan.cnlogin.base.service.login.UrlParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.eventbus.EventBus;
import com.milavan.cnlogin.biz.h5.RegisterWebviewActivity;
import com.milavan.cnlogin.biz.h5.WebViewerActivity;

import java.util.HashMap;

public class NavigatorServiceImpl implements NavigatorService {
    private static final String TAG = "Login." + NavigatorServiceImpl.class.getSimpleName();

    /**
     * Copies a UrlParam into extras for WebViewerActivity. UrlKey and requestCode are always put,
     * while the optional strings are put only when non-empty, so a missing value leaves the key
     * absent instead of holding an empty string.
     */
    public static  void addData(UrlParam urlParam, Intent intent) {
        intent.putExtra("UrlKey", urlParam.url);
        intent.putExtra("requestCode", urlParam.requestCode);

        if (!TextUtils.isEmpty(urlParam.ivScene)) {
            intent.putExtra("IV_SCENE", urlParam.ivScene);
        }
        if (!TextUtils.isEmpty(urlParam.scene)) {
            intent.putExtra("scene", urlParam.scene);
        }
        if (!TextUtils.isEmpty(urlParam.token)) {
            intent.putExtra("token", urlParam.token);
        }
        if (!TextUtils.isEmpty(urlParam.userid)) {
            intent.putExtra("USERID", urlParam.userid);
        }

        // With a LoginParam, the intent gets the object itself, a fastjson copy under
        // PARAM_LOGIN_PARAM, and several of its fields under their own keys.
        if (urlParam.loginParam != null) {
            intent.putExtra("loginParam", urlParam.loginParam);
            intent.putExtra("UrlLoginType", urlParam.loginParam.loginType);
            intent.putExtra("UrlNativeLoginType", urlParam.loginParam.nativeLoginType);
            intent.putExtra("urlSNSTrustLoginToken", urlParam.loginParam.snsToken);
            intent.putExtra("tokenType", urlParam.loginParam.tokenType);
            intent.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(urlParam.loginParam));
            intent.putExtra("cancel_broadcast", urlParam.loginParam.sendLoginFailWhenWebviewCancel);

            // putExtra replaces an earlier value under the same key, so this second tokenType
            // write wins. Scene "changePassword" or "foundPassword" gives "FindPwd", and any other
            // scene keeps loginParam.tokenType.
            if ("changePassword".equals(urlParam.scene) || "foundPassword".equals(urlParam.scene)) {
                intent.putExtra("tokenType", "FindPwd");
            } else {
                intent.putExtra("tokenType", urlParam.loginParam.tokenType);
            }

            intent.putExtra("site", urlParam.loginParam.loginSite);
        }

        if (urlParam.ext != null) {
            // ext is carried as one JSON string under "ext" rather than as separate extras.
            JSONObject jsonObject = new JSONObject(urlParam.ext);
            String extJson = jsonObject.toJSONString();
            intent.putExtra("ext", extJson);
        }
        // UrlLoginId prefers urlParam.loginId, falls back to loginParam.loginAccount, and is left
        // out when both are empty.
        if (!TextUtils.isEmpty(urlParam.loginId)) {
            intent.putExtra("UrlLoginId", urlParam.loginId);
        } else if (urlParam.loginParam != null && !TextUtils.isEmpty(urlParam.loginParam.loginAccount)) {
            intent.putExtra("UrlLoginId", urlParam.loginParam.loginAccount);
        }
    }

    private boolean isProcessSupportLogin(Context context, String currentProcessName) {
        try {
            String processWhiteListStr = ConfigAdapter.getConfig("process_whitelist", "com.taobao.taobao;com.taobao.taobao:wml");
            if (!TextUtils.isEmpty(processWhiteListStr)) {
                String[] processes = processWhiteListStr.split(";");
                if (processes != null && processes.length > 0) {
                    for (String process : processes) {
                        if (TextUtils.equals(process, currentProcessName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Starts from the application Context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * needed for startActivity to work; eventName carries callbackBroadcast to the page.
     */
    @Override
    public void navToWebViewPage(String url, String callbackBroadcast, LoginParam loginParam, LoginReturnData loginReturnData) {

        if (DataProviderFactory.getDataProvider().getApplicationContext() != null) {
            Intent intent = WebViewerActivity.getCallingIntent(DataProviderFactory.getDataProvider().getApplicationContext(), url, loginParam, loginReturnData);
            intent.putExtra("eventName", callbackBroadcast);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_H5_urlNav), new TrackMap().set("url", url));

            DataProviderFactory.getDataProvider().getApplicationContext().startActivity(intent);
        } else {
            // With no application Context no page can open, so the callback event name is sent on
            // the EventBus at once.
            EventBus.getDefault().sendEvent(callbackBroadcast);

        }
    }


    /**
     * The anonymous AsyncTask keeps references to context and _bundle until it completes, which
     * the StaticFieldLeak suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void openLoginPage(final Context context, final String apiRefer, final Bundle _bundle) {
        try {
            Coordinator.execute(new AsyncTask<Object, Void, LoginHistory>() {
                @Override
                public LoginHistory doInBackground(Object... params) {
                    LoginHistory loginHistory = null;
                    try {
                        // Any Throwable while reading the login history is swallowed, so
                        // doInBackground then hands null to onPostExecute.
                        loginHistory = SecurityGuardManagerWraper.getLoginHistory();
                    } catch (Throwable tt) {
                    }

                    return loginHistory;
                }

                @Override
                public void onPostExecute(LoginHistory loginHistory) {
                    LogAdapter.w(TAG, "login progress:onPostExecute");
                    // smsLogin "true" or launchMobileLoginFragment selects SMS login, but
                    // launchLoginFragment is checked afterwards, so with both set pageLoginType
                    // ends as "pagePwdLogin". These writes change the caller's Bundle, which is
                    // then passed on.
                    if (_bundle != null && (TextUtils.equals(_bundle.getString("smsLogin"), "true") || _bundle.getBoolean("launchMobileLoginFragment", false))) {
                        _bundle.putString("pageLoginType", "pageSmsLogin");
                    }

                    boolean launchPassGuideFragment = _bundle != null && _bundle.getBoolean("launchPassGuideFragment", false);
                    if (_bundle != null && _bundle.getBoolean("launchLoginFragment", false)) {
                        _bundle.putString("pageLoginType", "pagePwdLogin");
                    }

                    String loginParamJson = null;
                    if (_bundle != null) {
                        loginParamJson = _bundle.getString("key_loginParam");
                    }

                    LoginParam loginParam = null;
                    // A missing or empty key_loginParam, or JSON that parses to null, leaves a
                    // fresh LoginParam.
                    if (!TextUtils.isEmpty(loginParamJson)) {
                        loginParam = JSON.parseObject(loginParamJson, LoginParam.class);
                    }
                    if (loginParam == null) {
                        loginParam = new LoginParam();
                    }
                    // source is the bundle's "source" when present, otherwise the value parsed from
                    // the JSON, or "" when neither is set. For example, source "home" with
                    // loginUIType "pop" gives "home_pop_".
                    String bundleSource = _bundle != null ? _bundle.getString("source") : null;
                    if (bundleSource != null) {
                        loginParam.source = bundleSource;
                    } else if (loginParam.source == null) {
                        loginParam.source = "";
                    }

                    // A null bundle makes loginUIType empty, so the pop suffix is added only when
                    // the bundle says "pop".
                    String loginUIType = _bundle != null ? _bundle.getString("loginUIType") : "";
                    if ("pop".equals(loginUIType)) {
                        loginParam.source = loginParam.source + "_pop_";
                    }

                    // externParams is replaced by a new map holding only apiReferer, discarding
                    // any map that came from key_loginParam.
                    if (!TextUtils.isEmpty(apiRefer)) {
                        loginParam.externParams = new HashMap<String, String>();
                        loginParam.externParams.put("apiReferer", apiRefer);
                    }

                    // The adjusted LoginParam is serialized back to JSON; launchPassGuideFragment
                    // is false whenever the bundle is null.
                    NavigatorManager.getInstance().navToLoginPage(context, _bundle, JSON.toJSONString(loginParam), launchPassGuideFragment);
                }
            });


        } catch (Exception throwable) {
            // Only exceptions thrown while scheduling the task reach this block, not ones raised
            // later in onPostExecute. It broadcasts NOTIFY_LOGIN_FAILED restricted to this app's
            // package, and failures while sending are ignored.
            try {
                Intent intent = new Intent();
                intent.setAction("NOTIFY_LOGIN_FAILED");
                intent.setPackage(DataProviderFactory.getDataProvider().getApplicationContext().getPackageName());
                DataProviderFactory.getDataProvider().getApplicationContext().sendBroadcast(intent);
            } catch (Exception e) {
            }

            throwable.printStackTrace();
        }
    }

    /**
     * Follows navToWebViewPage but opens RegisterWebviewActivity. The Intent is built with the
     * caller's context yet started from the application Context, hence the new-task flag.
     */
    @Override
    public void openRegWebViewPage(Context context, final String url, final String callbackBroadcast) {

        if (DataProviderFactory.getDataProvider().getApplicationContext() != null) {
            Intent intent = RegisterWebviewActivity.getCallingIntent(context, url);
            intent.putExtra("eventName", callbackBroadcast);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_H5_urlNav), new TrackMap().set("url", url));

            DataProviderFactory.getDataProvider().getApplicationContext().startActivity(intent);
        } else {
            EventBus.getDefault().sendEvent(callbackBroadcast);
        }
    }

    @Override
    public void openRegisterPage(Context context, @Nullable RegisterType registerType) {
        // registerType may be null and is passed on unchecked.
        NavigatorManager.getInstance().navToRegisterPage(context, registerType);
    }

    /**
     * Unlike the navToWebViewPage methods, this starts from the caller's context. It adds
     * FLAG_ACTIVITY_NEW_TASK only when that context is not an Activity, so an Activity caller
     * keeps the page in its own task, and it has no null-Context fallback or eventName extra.
     */
    @Override
    public void openWebViewPage(Context context, UrlParam urlParam) {
        Intent intent = new Intent(context, WebViewerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        addData(urlParam, intent);
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_H5_urlNav), new TrackMap().set("url", urlParam.url));
        context.startActivity(intent);
    }


    @Override
    public void registerSuccessToLogin(Context context, String token, boolean isNeedPassLoginPage) {
        LogAdapter.i(TAG, "onRegisterSuccess with token:" + token);
        final LoginParam loginParam = new LoginParam();
        // Only a non-empty token sets scene "1012" and tokenType "SMSReg"; otherwise an empty
        // LoginParam is sent.
        if (!TextUtils.isEmpty(token)) {
            loginParam.token = token;

            loginParam.scene = "1012";
            loginParam.tokenType = "SMSReg";
        }
        Bundle bundle = new Bundle();
        // isNeedPassLoginPage picks password login over SMS login, and the guide-fragment flag
        // passed to navToLoginPage is always true here.
        if (isNeedPassLoginPage) {
            bundle.putString("pageLoginType", "pagePwdLogin");
        } else {
            bundle.putString("pageLoginType", "pageSmsLogin");
        }
        bundle.putBoolean("PARAM_NORMAL_MODE", true);
        NavigatorManager.getInstance().navToLoginPage(context, bundle, JSON.toJSONString(loginParam), true);
    }

    @Override
    public void navToWebViewPage(String callbackBroadcast, UrlParam urlParam) {
        // Extras come from addData first, then eventName is added. Like the other
        // navToWebViewPage, it needs the application Context and otherwise sends the callback
        // event.
        if (DataProviderFactory.getDataProvider().getApplicationContext() != null) {
            Intent intent = new Intent(DataProviderFactory.getDataProvider().getApplicationContext(), WebViewerActivity.class);
            addData(urlParam, intent);
            intent.putExtra("eventName", callbackBroadcast);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_H5_urlNav), new TrackMap().set("url", urlParam.url));
            DataProviderFactory.getDataProvider().getApplicationContext().startActivity(intent);
        } else {
            EventBus.getDefault().sendEvent(callbackBroadcast);

        }
    }
}
