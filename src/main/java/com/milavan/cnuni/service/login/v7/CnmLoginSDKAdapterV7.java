/*
 * Connects the app's login service to the V7 login SDK (LoginSdkApi). initCNLoginSDK must run
 * first: it configures the SDK from the app's ILoginDataV7 (app provider, domain code, current
 * locale, login appearance) and registers a local broadcast receiver for every CnmNotificationEnum
 * action. The receiver turns SDK notifications into LoginListener callbacks and keeps
 * CNLoginInfoAdapterV7's cached user info in step, loading it on login and cookie refresh and
 * clearing it on logout. The listener is set separately and may be null, in which case
 * notifications update the cache only.
 */
package com.milavan.cnuni.service.login.v7;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;
import com.milavan.cnlogin.biz.init.LoginSdkApi;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.adapter.CNUniLoginInfoAdapter;
import com.milavan.cnuni.service.login.adapter.ILoginSDKAdapter;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.callback.ILoginInitCallback;
import com.milavan.cnuni.service.login.callback.LoginListener;

import java.util.Locale;

public class CnmLoginSDKAdapterV7 implements ILoginSDKAdapter {

    private static final String TAG = "CnmLoginSDKAdapterV7";

    @Nullable
    private ILoginDataProvider loginDataProvider;
    @Nullable
    private LoginListener listener = null;

    /**
     * Read by CNLoginInfoAdapterV7 to report the outcome of each full-info query.
     */
    @Nullable
    public LoginListener getListener() {
        return listener;
    }

    @Override
    public void initCNLoginSDK(Application application, final ILoginDataProvider loginDataProvider, ILoginInitCallback initCallback) {

        ILoginDataV7 loginData = loginDataProvider.getLoginDataV7();
        // Validation happens before anything is stored or configured, so a rejected call leaves
        // the SDK and this adapter unchanged.
        if (loginData == null) {
            throw new IllegalArgumentException("loginDataV7 is null");
        }

        this.loginDataProvider = loginDataProvider;
        LoginSdkApi.getInstance().init(loginData.getAppProvider());
        LoginSdkApi.getInstance().setDomainCode(loginData.getDomainCode());
        Configuration configuration = application.getResources().getConfiguration();
        // Takes the first locale of the application's current configuration as the SDK's initial
        // language.
        LoginSdkApi.getInstance().setLocale(configuration.getLocales().get(0));

        LoginSdkApi.getInstance().setLoginStyle(loginData.getCustomizedLoginAppearance());


        // The filter accepts exactly the names of the CnmNotificationEnum constants, so valueOf on
        // a received action matches a constant.
        IntentFilter intentFilter = new IntentFilter();
        for (CnmNotificationEnum type : CnmNotificationEnum.values()) {
            intentFilter.addAction(type.name());
        }

        // A new receiver is registered on each call and none is unregistered, so repeated init
        // calls deliver each notification more than once.
        LocalBroadcastManager.getInstance(application).registerReceiver(
                new BroadcastReceiver() {
                    public void onReceive(Context context, Intent intent) {
                        if (intent == null) return;
                        String action = intent.getAction();
                        CnmNotificationEnum notificationEnum = CnmNotificationEnum.valueOf(action);
                        CLog.i(TAG, "CNLoginAction:" + action);

                        switch (notificationEnum) {
                            case CNM_NOTIFY_LOGIN_SUCCESS:
                                if (listener != null) {
                                    // Reading the user name goes through the info adapter's
                                    // getFullInfo, which starts loading the full-info record for
                                    // the new session before the listener is told.
                                    CNUniLoginInfoAdapter.getInstance().getUserName();
                                    listener.onLogin();
                                }
                                break;

                            case CNM_NOTIFY_LOGOUT:
                                ((CNLoginInfoAdapterV7) CNUniLoginInfoAdapter.getInstance()).clearUserInfo();
                                if (listener != null) {
                                    listener.onLogout();
                                }
                                break;

                            case CNM_NOTIFY_REFRESH_COOKIE:
                                // Both calls are made only for their side effect of loading the
                                // cached full info; their return values are ignored.
                                CNUniLoginInfoAdapter.getInstance().getUserName();
                                CNUniLoginInfoAdapter.getInstance().getCurrentEnterprise();
                                break;

                            case CNM_NOTIFY_LOGIN_FAILED:
                                if (listener != null) {
                                    // Missing extras arrive as error code -1 and a null message.
                                    listener.onRefreshSessionFailed(intent.getIntExtra("errorCode", -1), intent.getStringExtra("errorMsg"));
                                }
                                break;

                            case CNM_NOTIFY_SWITCH_EMPLOYEE_SUCCESS:
                                // The primitive -1 default is used when the extra is absent, then
                                // boxed into a Long.
                                Long empId = intent.getLongExtra("employeeId", -1);
                                if (listener != null) {
                                    listener.onSwitchEmployee(empId);
                                }
                                break;
                        }
                    }
                },
                intentFilter
        );
    }

    @Override
    public void login(CNUniLoginService.LoginCallback callback) {
        // TODO 回调
        LoginSdkApi.getInstance().login();
    }

    @Override
    public void refreshDomain() {
        // Does nothing before a successful initCNLoginSDK or when the provider has no V7 data.
        if (loginDataProvider == null) return;

        ILoginDataV7 loginData = loginDataProvider.getLoginDataV7();
        if (loginData == null) return;
        // 直接调用SDK接口设置区域码
        LoginSdkApi.getInstance().setDomainCode(loginData.getDomainCode());
    }

    @Override
    public void logout(CNUniLoginService.LogoutCallback callback) {
        // The callback is told success as soon as the SDK call returns; cached user info is
        // cleared separately when the logout notification arrives.
        LoginSdkApi.getInstance().logout(true);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void setListener(@Nullable LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void switchUILanguage(Locale locale, Application application) {
        // A null locale is ignored, so the SDK keeps its current language.
        if (locale != null) {
            // 设置登录SDK语言
            LoginSdkApi.getInstance().setLocale(locale);
        }
    }

    @Override
    public void clearLogin() {

    }

    @Override
    public void navToQrScanLogin(Activity activity, String s, int i) {

    }

    @Override
    public void navToForgetPassword(Activity activity) {

    }

    @Override
    public void navToCnAccountList(Context context) {

    }
}
