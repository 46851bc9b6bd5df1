/*
 * Bridges the app to a login SDK through a lazily created singleton. initCNLoginSDK runs once per
 * process: it maps the provider's environment, configures and starts the SDK through SdkManager,
 * then registers two broadcast receivers. Those receivers forward login, logout,
 * session-refresh-failure and login-page events to the single optional LoginListener. login and
 * logout wrap the SDK's asynchronous calls and turn their results and synchronous exceptions into
 * the service's callbacks. The receivers read the listener field at the moment each broadcast
 * arrives, so setListener can be called before or after initialization.
 */
package com.milavan.cnuni.service.login.adapter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.ILoginDataProvider;
import com.milavan.cnuni.basic.env.CnUniEnv;
import com.milavan.cnuni.service.login.callback.ILoginInitCallback;

import tb.ExtendedAppProvider;
import tb.ReceiverRegistrar;
import tb.SdkManager;

public class AdapterCNLoginSDK {
    private static final String TAG = "AdapterCNLoginSDK";

    /**
     * Read by both broadcast receivers each time an event arrives, so a later setListener call
     * redirects events that have not yet been delivered. While it is null, events are logged but
     * dropped.
     */
    @Nullable
    private LoginListener listener = null;

    /**
     * Static, so it is shared by every instance. It is set before the provider check, which means
     * a call that throws on a null provider still blocks any later call from initializing.
     */
    private static boolean sCNLoginSDKInitialized = false;

    protected static volatile AdapterCNLoginSDK instance;

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the inner check stops two threads from each creating one.
     */
    public static AdapterCNLoginSDK getInstance() {
        if (instance == null) {
            synchronized (AdapterCNLoginSDK.class) {
                if (instance == null) {
                    instance = new AdapterCNLoginSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化登录sdk
     * init中的代码请勿改动
     **/
    public void initCNLoginSDK(Application application, ILoginDataProvider provider, ILoginInitCallback callback) {
        if (sCNLoginSDKInitialized) {
            return;
        }
        sCNLoginSDKInitialized = true;


        // This hook runs before the provider is validated, so it also runs on the call that later
        // throws.
        if (callback != null) {
            callback.beforeLogin(application);
        }


        if (provider == null) {
            throw new RuntimeException("IDataProvider is null");
        }

        // TEST maps to DAILY and PRE maps to PREPARE. Any other value, including a null
        // environment, falls through to ONLINE, because the comparisons use == on the enum.
        CNEvnEnum cnee;
        if (CnUniEnv.TEST == provider.getEnv()) {
            cnee = CNEvnEnum.DAILY;
        } else if (CnUniEnv.PRE == provider.getEnv()) {
            cnee = CNEvnEnum.PREPARE;
        } else {
            cnee = CNEvnEnum.ONLINE;
        }

        // These settings are applied to the SdkManager before init and start are called further
        // down.
        SdkManager.getInstance(application).setLoginTypes(0, 1, 2);
        SdkManager.getInstance(application).initDefaults();
        SdkManager.getInstance(application).setEnv(cnee);

        // This hook runs after the environment is set and before the data provider and appearance
        // are configured.
        if (callback != null) {
            callback.beforeLoginConfigInit(application);
        }

        // The provider's data provider must be an ExtendedAppProvider, or this cast throws
        // ClassCastException after the flag is already set.
        ExtendedAppProvider dataProvider = (ExtendedAppProvider) provider.getDataProvider();
        dataProvider.setAlwaysPwdLoginPriority(true);

        // The appearance is optional: null leaves the SDK's defaults in place.
        LoginApprearanceExtensions loginAppearanceExtensions = provider.getCustomizedLoginAppearance();
        if (loginAppearanceExtensions != null) {
            SdkManager.getInstance(application).setLoginAppearance(loginAppearanceExtensions);
        }
        SdkManager.getInstance(application).init(provider.getTTID(), provider.getAppVerName(), dataProvider);
        // start follows init so that the SDK is running with the TTID, version name and data
        // provider just given.
        SdkManager.start(application);

        // Receivers are registered only on a call that gets this far, so there is one pair per
        // process.
        registerLoginBroadCastReceiver(application);
    }

    private void registerLoginBroadCastReceiver(Context application) {
        ReceiverRegistrar.register(application, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                // The action string is matched by enum constant name. For example, an action of
                // "CN_NOTIFY_LOGOUT" selects the logout case.
                CNLoginAction cnLoginAction = CNLoginAction.valueOf(action);
                CLog.i(TAG, "CNLoginAction:" + action);
                switch (cnLoginAction) {
                    case CN_NOTIFY_LOGIN_SUCCESS:
                        if (listener != null) {
                            listener.onLogin();
                        }
                        break;
                    case CN_NOTIFY_LOGOUT:
                        if (listener != null) {
                            listener.onLogout();
                        }
                        break;
                    case CN_NOTIFY_SESSION_REFRESH_ERROR:
                        if (listener != null) {
                            // errorCode defaults to -1 when the extra is absent, and errorMsg is
                            // null in that case.
                            listener.onRefreshSessionFailed(intent.getIntExtra("errorCode", -1), intent.getStringExtra("errorMsg"));
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The second receiver goes through LocalBroadcastManager and listens only for the SDK's
        // login-page-open action, which it reports as onLoginPageShow.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ali.user.sdk.login.OPEN");
        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    switch (action) {
                        case "com.ali.user.sdk.login.OPEN":
                            if (listener != null) {
                                listener.onLoginPageShow();
                            }
                    }
                }
            }
        }, filter);
    }


    /**
     * Starts an SDK login. Failures are passed to the callback with the numeric code turned into a
     * string, and a success also starts a full-profile query.
     */
    public void login(CNUniLoginService.LoginCallback loginCallback) {
        CLog.i(TAG, "Login ...");
        try {
            CnAccountManager.login(DataProviderFactory.getApplicationContext(), new CnLoginCallback<String>() {
                @Override
                public void onFailure(int errorCode, String errMsg) {
                    CLog.e(TAG, "Login failed. errorCode=" + errorCode + ",errMsg=" + errMsg);
                    if (loginCallback != null) {
                        // Concatenation turns the int into a string: code 1001 becomes "1001".
                        loginCallback.onFail("" + errorCode, errMsg);
                    }
                }

                @Override
                public void onSuccess(String message) {
                    CLog.i(TAG, "Login success.");

                    //登录成功后查询用户全量信息
                    CnAccountManager.searchFullInfo(DataProviderFactory.getApplicationContext(), new CNCommonCallBack<CnFullInfo>() {

                        @Override
                        public void onSuccess(CnFullInfo cnFullInfo) {
                            CLog.i(TAG, "CnFullInfo search success.");
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            CLog.e(TAG, "CnFullInfo search failed.");
                        }

                    });
                    // Success is reported right after the profile query starts, without waiting
                    // for it to finish.
                    if (loginCallback != null) {
                        loginCallback.onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            new StringBuilder().append("Login failed. loginCallback=").append(loginCallback);
            // Exceptions thrown synchronously by the SDK call are reported with an empty code and
            // the exception's message, which may be null.
            if (loginCallback != null) {
                loginCallback.onFail("", e.getMessage());
            }
        }
    }

    /**
     * Same pattern as login: async failures pass the stringified SDK code, and synchronous
     * exceptions pass an empty code and the message.
     */
    public void logout(CNUniLoginService.LogoutCallback logoutCallback) {
        CLog.i(TAG, "Logout ...");
        try {
            //登出
            CNSDKConfig.logout(DataProviderFactory.getApplicationContext(), new CnLogoutCallback<Boolean>() {
                @Override
                public void onFailure(int errorCode, String errMsg) {
                    CLog.e(TAG, "Logout failed.errorCode=" + errorCode + ",errMsg=" + errMsg);
                    if (logoutCallback != null) {
                        logoutCallback.onFail("" + errorCode, errMsg);
                    }
                }

                @Override
                public void onSuccess(Boolean result) {
                    CLog.i(TAG, "Logout success");
                    if (logoutCallback != null) {
                        logoutCallback.onSuccess();
                    }
                }
            }, null);
        } catch (Exception e) {
            if (logoutCallback != null) {
                // As in login, the empty string stands in for the code, because an exception
                // carries no SDK error code.
                logoutCallback.onFail("", e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Replaces any previous listener; passing null stops event delivery without unregistering the
     * receivers.
     */
    public void setListener(@Nullable LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks are invoked from the BroadcastReceiver onReceive methods, one per recognized
     * broadcast action.
     */
    public interface LoginListener {
        void onLogin();

        void onLogout();

        void onRefreshSessionFailed(int errorCode, String errorMsg);

        void onLoginPageShow();
    }
}
