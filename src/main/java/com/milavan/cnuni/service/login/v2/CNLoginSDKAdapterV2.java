/*
 * Bridges the shared login service to the V2 login SDK. initCNLoginSDK configures the SDK once per
 * process from an ILoginDataProvider and registers two receivers that turn SDK broadcasts into
 * LoginListener calls. Because the listener field is read when each broadcast arrives, setListener
 * takes effect whether it is called before or after init. login and logout wrap the SDK's
 * asynchronous calls and report through the service callbacks, turning both SDK failures and
 * thrown exceptions into onFail. The remaining methods pass navigation, UI language and callback
 * cleanup straight to the SDK.
 */
package com.milavan.cnuni.service.login.v2;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.login.AccountType;
import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceContainer;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.CNLoginSDK;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper;
import com.milavan.cnloginsdk.config.CNAppProider;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CnLoginHelper;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.env.CnUniEnv;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.adapter.ILoginSDKAdapter;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.callback.ILoginInitCallback;
import com.milavan.cnuni.service.login.callback.LoginListener;
import com.milavan.cnuni.service.login.v2.custom.NavigatorServiceImpl2;
import com.taobao.login4android.scan.QrScanActivity;

import java.util.List;
import java.util.Locale;
import tb.ExtendedAppProvider;

public class CNLoginSDKAdapterV2 implements ILoginSDKAdapter {

    private static final String TAG = "AdapterCNLoginSDK";

    /**
     * Static, so the once-only guard covers every adapter instance in the process, not just this
     * one.
     */
    private static boolean sCNLoginSDKInitialized = false;

    /**
     * Read by both receivers each time a broadcast arrives; while it is null, broadcasts reach no
     * listener.
     */
    @Nullable
    private LoginListener listener = null;

    @Override
    public void setListener(@Nullable LoginListener listener) {
        this.listener = listener;
    }

    public void initCNLoginSDK(Application application, ILoginDataProvider iDataProvider, ILoginInitCallback iLoginInitCallback) {
        // A repeated call returns at once, so a later call with a different provider or callback
        // has no effect.
        if (sCNLoginSDKInitialized) {
            return;
        }
        //设置自定义跳转
        ServiceContainer.getInstance().registerService(NavigatorService.class, new NavigatorServiceImpl2());

        // From this point, later calls return early even if a step below throws.
        sCNLoginSDKInitialized = true;
        // beforeLogin runs before the environment or any other SDK setting is applied.
        if (iLoginInitCallback != null) {
            iLoginInitCallback.beforeLogin(application);
        }

        // A null provider throws here only after beforeLogin has already run.
        if (iDataProvider == null) {
            throw new RuntimeException("IDataProvider is null");
        }

        // Maps the shared environment to the SDK's: TEST gives DAILY, PRE gives PREPARE, and any
        // other value, including null, gives ONLINE.
        CNEvnEnum cnEvnEnum = CnUniEnv.TEST == iDataProvider.getEnv() ? CNEvnEnum.DAILY :
                CnUniEnv.PRE == iDataProvider.getEnv() ?
                        CNEvnEnum.PREPARE :
                        CNEvnEnum.ONLINE;

        CNLoginSDK.getInstance(application).setAppKeyIndex(0,1,2);
        CNLoginSDK.getInstance(application).turnOnLog();
        CNLoginSDK.getInstance(application).setEnvironment(cnEvnEnum);
        // beforeLoginConfigInit sees the environment and logging already set, but runs before the
        // style, appearance and initSDK steps below.
        if (iLoginInitCallback != null) {
            iLoginInitCallback.beforeLoginConfigInit(application);
        }

        // getLoginDataV2() must be non-null, and its data provider must be the login SDK's host
        // settings (an ExtendedAppProvider, such as a CNAppProider), or this line throws.
        ExtendedAppProvider cnAppProider = (ExtendedAppProvider)iDataProvider.getLoginDataV2().getDataProvider();
        // The flag is set on the same provider object that initSDK receives below.
        cnAppProider.setAlwaysPwdLoginPriority(true);
        CNLoginSytle cnLoginStyle = iDataProvider.getLoginDataV2().getCustomerLoginStyle();
        // Style and appearance are optional; a null value skips the matching setter.
        if (cnLoginStyle != null) {
            CNLoginSDK.getInstance(application).setCnLoginStyle(cnLoginStyle);
        }

        LoginApprearanceExtensions appreance = iDataProvider.getLoginDataV2().getCustomizedLoginAppearance();
        if (appreance != null) {
            CNLoginSDK.getInstance(application).setLoginAppreanceExtions(appreance);
        }

        // Runs after style and appearance are applied, with the TTID, the version name and the
        // provider cast above.
        CNLoginSDK.getInstance(application).initSDK(iDataProvider.getTTID(),
                iDataProvider.getAppVerName(), cnAppProider);

        // 加载LoginInfo.
        CNLoginSDK.loadInfo(application);
        // 注册广播的一个简便方法
        CNLoginBroadcastHelper.registerLoginReceiver(application, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                // The action must be the name of a CNLoginAction constant; valueOf throws
                // IllegalArgumentException for any other string and NullPointerException for a
                // null action.
                CNLoginAction loginAction = CNLoginAction.valueOf(action);
                CLog.i(TAG, "CNLoginAction:" + action);
                // Only login success, logout and session-refresh error reach the listener; other
                // actions are logged and then dropped.
                switch (loginAction) {
                    case CN_NOTIFY_LOGIN_SUCCESS: {
                        if (listener != null) {
                            listener.onLogin();
                        }
                        break;
                    }
                    case CN_NOTIFY_LOGOUT: {
                        if (listener != null) {
                            listener.onLogout();
                        }
                        break;
                    }
                    case CN_NOTIFY_SESSION_REFRESH_ERROR: {
                        if (listener != null) {
                            // When the extras are missing, errorCode is -1 and errorMsg is null.
                            listener.onRefreshSessionFailed(
                                    intent.getIntExtra("errorCode", -1),
                                    intent.getStringExtra("errorMsg")
                            );
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });

        // 监听LoginSDK登录页显示
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ali.user.sdk.login.OPEN");
        // Registered with LocalBroadcastManager, so only broadcasts sent through the same local
        // manager in this process reach it.
        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                // The filter admits only the login-page-open action, so the switch has a single
                // case.
                switch (action) {
                    case "com.ali.user.sdk.login.OPEN":
                        if (listener != null) {
                            listener.onLoginPageShow();
                        }
                }
            }
        }, intentFilter);

    }

    @Override
    public void login(final CNUniLoginService.LoginCallback loginCallback) {
        CLog.i(TAG, "Login ...");

        try {
            // Uses the application context from the login SDK's data provider factory rather than
            // a caller-supplied context.
            CNLoginManager.login(DataProviderFactory.getApplicationContext(), new CnLoginCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    CLog.i(TAG, "Login success.");
                    // The full-info fetch is started but not awaited; loginCallback.onSuccess
                    // fires right after it, before the fetch reports back, and the fetch's outcome
                    // is only logged.
                    CNLoginManager.asynCnFullInfo(DataProviderFactory.getApplicationContext(), new CNCommonCallBack<CnFullInfo>() {
                        public void onFailure(int errorCode, String errorMessage) {
                            CLog.e(TAG, "CnFullInfo search failed.");
                        }

                        @Override
                        public void onSuccess(CnFullInfo cnFullInfo) {
                            CLog.i(TAG, "CnFullInfo search success.");

                        }
                    });
                    if (loginCallback != null) {
                        loginCallback.onSuccess();
                    }
                }

                public void onFailure(int errorCode, String errMsg) {
                    CLog.e(TAG, "Login failed. errorCode=" + errorCode + ",errMsg=" + errMsg);
                    if (loginCallback != null) {
                        // The int code becomes text by concatenation; e.g. 1001 becomes "1001".
                        loginCallback.onFail(errorCode + "", errMsg);
                    }
                }
            });
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("Login failed. loginCallback=").append(loginCallback);
            if (loginCallback != null) {
                // A thrown exception is reported with an empty code and with the cause's text when
                // there is a cause, else the exception's own; e.g. a wrapped IOException reports
                // the IOException's toString.
                loginCallback.onFail("", e.getCause() != null ? e.getCause().toString() : e.toString());
            }
            CLog.e(TAG, "Login failed. ", e);
        }
    }


    @Override
    public void logout(final CNUniLoginService.LogoutCallback logoutCallback) {
        CLog.i(TAG, "Logout ...");
        try {
            // Reports like login: an SDK failure passes its int code as text, and a thrown
            // exception gives an empty code.
            CNSDKConfig.logout(DataProviderFactory.getApplicationContext(), new CnLogoutCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean aBoolean) {
                    CLog.i(TAG, "Logout success");
                    if (logoutCallback != null) {
                        logoutCallback.onSuccess();
                    }
                }

                public void onFailure(int errorCode, String errMsg) {
                    CLog.e(TAG, "Logout failed.errorCode=" + errorCode + ",errMsg=" + errMsg);
                    if (logoutCallback != null) {
                        logoutCallback.onFail(errorCode + "", errMsg);
                    }
                }
            }, null);
        } catch (Exception e) {
            if (logoutCallback != null) {
                logoutCallback.onFail("", e.getCause() != null ? e.getCause().toString() : e.toString());
            }
            CLog.e(TAG, "Logout failed. ", e);
        }
    }

    @Override
    public void navToCnAccountList(Context context) {
        // Opens the SDK's account-list page by its scene name.
        CNLoginManager.navByScene(context, "AccountList");
    }

    @Override
    public void navToForgetPassword(Activity activity) {
        // The presenter needs a BaseLoginView. This one supplies only the activity, the site from
        // the data provider, and the page name and spm, and it makes every loading, toast and
        // alert callback a no-op.
        UserLoginPresenter userLoginPresenter = new UserLoginPresenter(new BaseLoginView() {
            public Activity getBaseActivity() {
                return activity;
            }

            public int getLoginSite() {
                return DataProviderFactory.getDataProvider().getSite();
            }

            public String getPageName() {
                return "Page_Login1";
            }

            public String getPageSpm() {
                // Built from the page name, which gives "a21et.Page_Login1".
                return "a21et." + this.getPageName();
            }

            public void dismissLoading() {
            }

            public void showLoading() {
            }

            public void toast(String message, int duration) {
            }

            public void alert(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
            }

            public void alertList(String[] strings, DialogInterface.OnClickListener onClickListener, boolean cancelable) {
            }

            public void dismissAlertDialog() {
            }

            public void setLoginAccountInfo(String s) {
            }

            // Reports the view as active, with a Taobao account type, outside history mode and
            // with no history account.
            public boolean isActive() {
                return true;
            }

            public AccountType getLoginType() {
                return AccountType.TAOBAO_ACCOUNT;
            }

            public boolean isHistoryMode() {
                return false;
            }

            public HistoryAccount getHistoryAccount() {
                return null;
            }

            public void onSuccess(LoginParam loginParam, RpcResponse rpcResponse) {
            }

            public void onPostSuccess(LoginParam loginParam, RpcResponse rpcResponse) {
            }

            public boolean loginFailHandler(RpcResponse rpcResponse) {
                return false;
            }

            public void onError(RpcResponse rpcResponse) {
            }

            public void onNotify(RpcResponse rpcResponse) {
            }

            public void onGetRegion(List<RegionInfo> list) {
            }
        }, null);

        // Asks the presenter to fetch the URL for scene "retrivePwd" and open it in a web view
        // over the given activity; the other arguments are empty strings.
        userLoginPresenter.fetchUrlAndToWebView(activity, "", "retrivePwd", "");
    }

    @Override
    public void navToQrScanLogin(Activity activity, String scanParam, int requestCode) {
        // The scan page receives scanParam under "key_scanParam", and its result comes back to the
        // activity's onActivityResult with requestCode.
        Intent qrScanIntent = new Intent(activity, QrScanActivity.class);
        qrScanIntent.putExtra("key_scanParam", scanParam);
        activity.startActivityForResult(qrScanIntent, requestCode);
    }

    @Override
    public void switchUILanguage(Locale locale, Application application) {
        // A null locale or application makes this a no-op.
        if (locale != null && application != null) {
            CNLoginSDK.getInstance(application).setUILanguage(locale);
        }
    }

    @Override
    public void clearLogin() {
        // Drops the login callback held by the SDK helper singleton.
        CnLoginHelper.getInstance().clearLoginCallback();
    }

    @Override
    public void refreshDomain() {
        //无动作
    }
}
