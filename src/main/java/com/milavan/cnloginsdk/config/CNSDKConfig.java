/*
 * Coordinates two login sessions for an Android app: one kept by AccountManager under the source
 * "milavan", and one kept by the Login library. init sets up the Login library with a key chosen
 * by environment. It also installs a login filter: after a Login-library success, the filter
 * trades the one-time token for a milavan session, then either opens the account upgrade page or
 * loads full info and may open the company switch page. registerRemoteLogin routes network-layer
 * login requests to one of the two flows, each guarded by an in-progress flag that
 * notifyLoginSuccess and notifyLoginFailure reset. State lives in static fields, and setEnvType,
 * setAppKeyIndexes and setAppearanceExtensions are read inside init, so they must be called before
 * it. Results reach the app as local broadcasts and callback objects.
 */
package com.milavan.cnloginsdk.config;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.filter.LoginFilter;
import com.ali.user.mobile.filter.LoginFilterCallback;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPVerify;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.exception.ActivateAccount;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.callback.InitAlimemberSdkCallback;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;
import com.milavan.cnloginsdk.ui.correctMobile.ConfirmNewMobileActivity;
import com.milavan.cnloginsdk.ui.correctMobile.MtopCNCorrectDataRequest;
import com.milavan.cnloginsdk.ui.fragment.CNUserLoginFragment;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileLoginFragment;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileRegisterFragment;
import com.milavan.cnloginsdk.ui.fragment.CnOneKeyLoginFragment;
import com.milavan.cnloginsdk.utils.AppKeyUtil;
import com.milavan.cnloginsdk.utils.AppUtils;
import com.milavan.cnloginsdk.utils.DeviceIdUtils;
import com.milavan.cnloginsdk.utils.DialogUtil;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.login.LoginController;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.tao.remotebusiness.login.onLoginListener;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.common.util.TBSdkLog;

import tb.AccountManager;
import tb.AppRuntimeConfig;
import tb.CorrectDataResult;
import tb.ExternalProvider;
import tb.ExtendedAppProvider;
import tb.LoginCallbackDispatcher;
import tb.RemoteLoginImpl;
import tb.SessionCleaner;
import tb.ToastStyle;
import tb.VerifyCheckResult;

/**
 * SDK 对外配置类
 */
public abstract class CNSDKConfig {

    public static final String VERSION = "1.0";

    public static final String CN_USERINFO_TAG = "milavan";

    /**
     * These three values are compared with the "employeeAccountNeedUpgrade" ext entry in
     * upgradeEmployeeAccountIfNeeded, as strings. "1" and "2" both open the upgrade page. "0", a
     * missing entry and any other value do not.
     */
    public static final String FORCE_ACCOUNT_UPGRADE = "2";
    public static final String NEDD_ACCOUNT_UPGRADE = "1";
    public static final String NOT_NEED_ACCOUNT_UPFRADE = "0";

    /**
     * Set by init from its key argument, which is also the key handed to Login.init. The key given
     * to AccountManager is a separate value, looked up by index.
     */
    public static String appKey;

    public static String ttid;

    /**
     * Indices passed to AppKeyUtil.getAppKeyByIndex in init, chosen by envType. Example with the
     * defaults: envType DAILY looks up index 2, PREPARE index 1, ONLINE index 0.
     */
    public static int onlineAppKeyIndex;
    public static int prepareAppKeyIndex = 1;
    public static int dailyAppKeyIndex = 2;

    /**
     * Read by handleVerifyResult to pick the follow-up to a verification result. A value matching
     * none of its scene strings, null included, leads to no action on success or failure.
     */
    public static String verifyScene;

    /**
     * Null until init passes its null checks. setLocale and setProtocolRegion push their values
     * into it directly only once it is set.
     */
    private static DefaultTaobaoAppProvider appProvider;
    private static LoginApprearanceExtensions appearanceExtensions;
    private static ExternalProvider externalProvider;
    /**
     * Stored by the remote login's login() for each source and called by notifyLoginSuccess and
     * notifyLoginFailure. Neither method clears them, so a later notify call reaches the same
     * listener again.
     */
    private static onLoginListener cnLoginListener;
    private static onLoginListener taobaoLoginListener;
    private static Locale locale;
    private static CNProtocolRegionEnum protocolRegion;
    /**
     * Never null, because setEnvType ignores null, so the environment branches always fall through
     * to ONLINE when it is not DAILY or PREPARE.
     */
    private static CNEvnEnum envType = CNEvnEnum.ONLINE;
    private static Map extraParams = null;
    private static String[] sdkArgs = null;

    /**
     * While a flag is set, the remote login's login() returns early for that source, so repeated
     * requests share one login. Both flags are cleared together by either notify method, whichever
     * source finished.
     */
    private static AtomicBoolean milavanLoginInProgress = new AtomicBoolean(false);
    private static AtomicBoolean taobaoLoginInProgress = new AtomicBoolean(false);

    /**
     * Stored lowercased by setLanguage. Any value other than "zh" makes isOverseas return true.
     */
    private static String language = "zh";

    /**
     * When false, initAlimember returns at once and its callback is never called.
     */
    private static boolean sdkEnabled = true;

    // 默认toastStyle实现
    private static ToastStyle toaster = new ToastStyle() {

        @Override
        public void toast(Context context, String msg, int duration) {
            // With a null context nothing is shown; only a warning is logged.
            if (context != null)
                Toast.makeText(context, msg, duration).show();
            else
                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "toastStyle invoke toast failed, context is null");
        }
    };

    /**
     * When true, isOverseas returns true whatever the language is.
     */
    private static boolean overseasOverride = false;

    private static boolean reviseNameEnabled = false;

    /**
     * Set by completeVerify and used by showCorrectNameDialog as the host of the success dialog.
     * It is set back to null when that dialog's button is pressed, or when the name check or
     * correction fails.
     */
    private static Activity dialogActivity;

    /**
     * Replaced with a new instance on each registerLoginReceiver call.
     */
    private static BroadcastReceiver loginReceiver;

    public static void initDefault(Context context) {
        // Same as initAlimember with no callback, so success or failure is not reported to the
        // caller.
        initAlimember(context, null);
    }

    public static void initAlimember(Context context, final InitAlimemberSdkCallback callback) {
        if (!sdkEnabled)
            return;
        // These indices are passed the same way whatever envType is; only the environment chosen
        // below varies.
        ConfigManager.setAppKeyIndex(0, 2);
        {
            // 环境选择
            if (CNSDKConfig.getEnvType() == CNEvnEnum.DAILY) {
                AliMemberSDK.setEnvironment(Environment.TEST);
            } else if (CNSDKConfig.getEnvType() == CNEvnEnum.PREPARE) {
                AliMemberSDK.setEnvironment(Environment.PRE);
            } else {
                AliMemberSDK.setEnvironment(Environment.ONLINE);
            }
        }

        // On success an empty UccDataProvider is installed before true is reported. On failure the
        // error code and message are dropped, and the callback only receives false.
        AliMemberSDK.init(context, "milavan", new InitResultCallback() {
            @Override
            public void onSuccess() {
                UccService uccService = AliMemberSDK.getService(UccService.class);
                uccService.setUccDataProvider(new UccDataProvider() {
                });
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    public static void initAlipaySns() {
        // signInAlipay builds and applies this same configuration itself before signing in, so
        // that path does not depend on this method being called first.
        SNSConfig snsConfig = new SNSConfig();
        snsConfig.app_id = "YOUR_ALIPAY_APP_ID";
        snsConfig.pid = "YOUR_ALIPAY_PID";
        snsConfig.sign_type = "RSA2";
        snsConfig.target_id = "";
        snsConfig.platform = SNSPlatform.PLATFORM_ALIPAY;
        SNSAuth.init(snsConfig);
    }

    public static void init(final Context context, String key, String ttid, DefaultTaobaoAppProvider appProv) {
        // Returns silently when context, key or appProv is null, leaving every field unchanged.
        // ttid may be null.
        if (context == null)
            return;
        if (key == null)
            return;
        if (appProv == null)
            return;

        // Runs first and uses whatever setAppearanceExtensions stored, so custom extensions must
        // be set before init. A null value installs the built-in fragments.
        setAppearanceExtensionsInternal(appearanceExtensions);
        appKey = key;
        CNSDKConfig.ttid = ttid;
        appProvider = appProv;

        // Null when the provider is not an ExtendedAppProvider. In that case none of the register
        // data (bizAppVersion, protocolLang, protocolRegion) is sent.
        final ExtendedAppProvider extendedAppProvider;
        if (appProvider instanceof ExtendedAppProvider) {
            extendedAppProvider = ((ExtendedAppProvider) appProvider);
            extendedAppProvider.setRegisterExternalData("bizAppVersion", AppRuntimeConfig.getBizAppVersion());
        } else {
            extendedAppProvider = null;
        }
        // A locale set before init is applied here, together with its protocolLang entry. A later
        // setLocale call updates only the language, not protocolLang.
        if (locale != null) {
            appProvider.setLanguage(locale);
            if (extendedAppProvider != null) {
                extendedAppProvider.setRegisterExternalData("protocolLang", locale.toString());
            }
        }
        if (protocolRegion != null) {
            if (appProvider instanceof ExtendedAppProvider) {
                extendedAppProvider.setRegisterExternalData("protocolRegion", protocolRegion.name());
            }
        }

        // 设置deviceId
        TLogAdapter.w("CnLoginSDK.CNSDKConfig", "getDeviceId" + DeviceIdUtils.getDeviceId());
        // The device id is set on the provider before Login.init receives that provider.
        appProvider.setDeviceId(DeviceIdUtils.getDeviceId());

        // Starts from ONLINE with onlineAppKeyIndex and switches both values for the other
        // environments. Example: envType PREPARE gives LoginEnvType.PRE and the key at
        // prepareAppKeyIndex.
        LoginEnvType loginEnvType = LoginEnvType.ONLINE;
        String loginKey = AppKeyUtil.getAppKeyByIndex(context, onlineAppKeyIndex);
        if (CNSDKConfig.envType == CNEvnEnum.PREPARE) { // 预发环境
            loginEnvType = LoginEnvType.PRE;
            loginKey = AppKeyUtil.getAppKeyByIndex(context, prepareAppKeyIndex);
        } else if (CNSDKConfig.envType == CNEvnEnum.DAILY) { // 日常环境
            loginEnvType = LoginEnvType.DEV;
            loginKey = AppKeyUtil.getAppKeyByIndex(context, dailyAppKeyIndex);
        }
        // AccountManager gets the key found by index, while Login.init below gets the key
        // argument. The two are separate values and need not match.
        AccountManager.getInstance().setAppKey(loginKey);
        TLogAdapter.w("CnLoginSDK.CNSDKConfig", "" + loginEnvType.getSdkEnvType());

        // The application context is used, so the library holds no reference to an activity.
        Login.init(context.getApplicationContext(),
                key,
                ttid,
                loginEnvType,
                appProvider);

        // Runs after the Login library reports a login, and turns that login into a milavan
        // session. It exchanges the one-time token, applies ext flags, then either opens the
        // upgrade page or loads full info. Every exit path dismisses the progress shown below and
        // reports through the filter callback or notifyLoginFailure.
        AliUserLogin.setLoginFilter(21, new LoginFilter() {
            @Override
            public void onLoginSuccess(final Activity activity, final LoginFilterCallback callback) {
                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "LoginFilter");

                // Progress is shown and later dismissed only when the activity is a
                // UserLoginActivity. Any other activity, or null, gets no progress UI.
                if (activity != null && activity instanceof UserLoginActivity) {
                    ((UserLoginActivity) activity).showProgress("");
                }
                loginWithOneTimeToken(activity, new CNCommonCallBack<CnLoginInfo>() {
                    @Override
                    public void onSuccess(CnLoginInfo data) {
                        // enableReviseName is accepted as a Boolean, or as a String parsed with
                        // Boolean.valueOf; other types are ignored. Example: "TRUE" gives true,
                        // while "yes" gives false.
                        Map<String, Object> params = data.getExt();
                        if (params != null && params.size() > 0) {
                            Object enableReviseName = params.get("enableReviseName");
                            if (enableReviseName != null) {
                                if (enableReviseName instanceof Boolean) {
                                    AppRuntimeConfig.setEnableReviseName((Boolean) enableReviseName);
                                }

                                if (enableReviseName instanceof String) {
                                    AppRuntimeConfig.setEnableReviseName(Boolean.valueOf(enableReviseName.toString()));
                                }
                            }
                        }

                        // 检查员工账号是否需要升级
                        if (upgradeEmployeeAccountIfNeeded(context)) {
                            if (activity != null && activity instanceof UserLoginActivity) {
                                ((UserLoginActivity) activity).dismissProgressDialog();
                            }
                            if (callback != null)
                                callback.onSuccess();
                            Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name());
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            return;
                        }

                        // Uses the cached query (forceRefresh false). The result is stored in
                        // AccountManager before this callback runs, so showSwitchCompanyIfNeeded
                        // sees fresh login info.
                        queryFullInfoCached(context, new CNCommonCallBack<CnFullInfo>() {
                            @Override
                            public void onSuccess(CnFullInfo data) {
                                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "doCnFullInfo()");
                                if (activity != null && activity instanceof UserLoginActivity) {
                                    ((UserLoginActivity) activity).dismissProgressDialog();
                                }
                                if (callback != null)
                                    callback.onSuccess();
                                // notifyLoginSuccess runs only when the company switch page is not
                                // opened. When the page opens, waiting callbacks stay pending
                                // here.
                                if (!showSwitchCompanyIfNeeded(context, data)) {
                                    notifyLoginSuccess();
                                }
                                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                TLogAdapter.e("CnLoginSDK.CNSDKConfig", "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
                                if (activity != null && activity instanceof UserLoginActivity) {
                                    ((UserLoginActivity) activity).dismissProgressDialog();
                                }
                               // A full-info failure fails every waiting callback, although the
                               // one-time-token login succeeded and its session stays stored in
                               // AccountManager.
                               notifyLoginFailure(errorCode,errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        TLogAdapter.e("CnLoginSDK.CNSDKConfig", "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
                        if (activity != null && activity instanceof UserLoginActivity) {
                            ((UserLoginActivity) activity).dismissProgressDialog();
                        }
                        notifyLoginFailure(errorCode,errorMessage);
                    }
                });
            }

            // Does nothing. The receiver from registerLoginReceiver maps NOTIFY_LOGIN_FAILED and
            // NOTIFY_LOGIN_CANCEL to notifyLoginFailure instead.
            @Override
            public void onLoginFail(int errorCode, String errorMsg) {
            }
        });

        // Registered after Login.init, so login requests from both Mtop instances are routed to
        // the two flows set up here.
        registerRemoteLogin(context);
    }

    public static void initRealIdentity(Context context) {
        // Same environment mapping as initAlimember: DAILY, PREPARE, and ONLINE for anything else.
        if (CNSDKConfig.getEnvType() == CNEvnEnum.DAILY) {
            RPVerify.init(context, RPEnv.DAILY);
        } else if (CNSDKConfig.getEnvType() == CNEvnEnum.PREPARE) {
            RPVerify.init(context, RPEnv.PRE);
        } else {
            RPVerify.init(context, RPEnv.ONLINE);
        }
    }

    /**
     * Calls internalSwitchCompany, a different request from the one switchCompany uses; both send
     * the current sid and token. Stored login info is replaced only on success; on failure it is
     * kept and the error is passed through.
     */
    public static void switchCompanyInternal(Context context, Long employeeId, final CNCommonCallBack callback) {
        MtopCNRequest.internalSwitchCompany(context, AccountManager.getInstance().getSid(), employeeId, AccountManager.getInstance().getToken(), new CNCommonCallBack<CnLoginInfo>() {
            @Override
            public void onSuccess(CnLoginInfo data) {
                AccountManager.getInstance().setLoginInfo(data);
                if (callback != null)
                    callback.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (callback != null)
                    callback.onFailure(errorCode, msg);
            }
        });
    }

    public static boolean isOverseasOverride() {
        return overseasOverride;
    }

    public static boolean isOverseas() {
        // Example: language "en" gives true. "zh" gives false unless overseasOverride is set.
        return !"zh".equals(language) || isOverseasOverride();
    }

    public static void loginWithOneTimeToken(final Context context, final CNCommonCallBack callback) {
        // Sends the Login library's one-time token together with the current milavan token. On
        // success the login info is stored before the broadcast and the callback, so listeners can
        // already read the new session.
        MtopCNRequest.login(context, Login.getOneTimeToken(), AccountManager.getInstance().getToken(), new CNCommonCallBack<CnLoginInfo>() {
            @Override
            public void onSuccess(CnLoginInfo data) {
                AccountManager.getInstance().setLoginInfo(data);
                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                if (callback != null)
                    callback.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, final String errorMessage) {
                // When activation is needed, this callback is handed to the activation flow and
                // the method returns. The caller's callback is not called here and neither session
                // is cleared.
                if (ActivateAccount.isActivationRequired(errorCode)) {
                    ActivateAccount.startActivation(context, this); // 需要激活
                    return;
                }
                // Any other failure clears both sessions, the Login library's stored info for the
                // current user and AccountManager's data, before reporting.
                LoginController.getInstance().clearLoginInfo(Login.getUserId());

                AccountManager.getInstance().clear();
                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "errorCode=" + errorCode + ":errorMessage=" + errorMessage);

                // The toast is posted through the main handler. If setMainHandler was never
                // called, no toast is shown, but the callback is still called.
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(context, errorMessage, Toast.LENGTH_SHORT);
                        }
                    });
                }
                if (callback != null)
                    callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    public static void notifyLoginFailure(int errorCode, String errorMessage) {
        // Both flags are reset before the listeners run, so a listener can start a new login from
        // either source without being blocked.
        milavanLoginInProgress.set(false);
        taobaoLoginInProgress.set(false);
        if (cnLoginListener != null) {
            cnLoginListener.onLoginFail();
        }
        if (taobaoLoginListener != null) {
            taobaoLoginListener.onLoginFail();
        }
        TLogAdapter.e("CnLoginSDK.CNSDKConfig", "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
        // Every pending dispatcher callback is completed with a null sid and the given code and
        // message, including callbacks added by logout.
        LoginCallbackDispatcher.getInstance().completeAllCallback(null, errorCode, errorMessage);
        TLogAdapter.w("CnLoginSDK.CNSDKConfig", "loginFailureCallback|CnLoginHelper.completeAllCallback()");
    }

    public static void notifyLoginSuccess() {
        // Both flags are reset first, as in notifyLoginFailure, then each stored listener is told.
        milavanLoginInProgress.set(false);
        taobaoLoginInProgress.set(false);
        // The session-update broadcast is sent only when a listener from the "milavan" source is
        // waiting. It uses the context held by AccountManager, which must be set by then.
        if (cnLoginListener != null) {
            cnLoginListener.onLoginSuccess();
            TLogAdapter.w("CnLoginSDK.CNSDKConfig", "更新session");
            Intent intent = new Intent(CNLoginAction.CN_NOTIFY_SESSION_UPDATE.name());
            LocalBroadcastManager.getInstance(AccountManager.getInstance().getContext()).sendBroadcast(intent);
        }
        if (taobaoLoginListener != null) {
            taobaoLoginListener.onLoginSuccess();
        }
        TLogAdapter.w("CnLoginSDK.CNSDKConfig", "loginSuccessCallback|CnLoginHelper.completeAllCallback()");
        // Completes all pending callbacks with the current milavan sid, code -1 and no message.
        // The sid is read after the listeners have run.
        LoginCallbackDispatcher.getInstance().completeAllCallback(AccountManager.getInstance().getSid(), -1, null);
    }

    /**
     * Set only through setMainHandler. While it is null, loginWithOneTimeToken shows no failure
     * toast.
     */
    private static Handler mainHandler;


    /**
     * Answered once and cleared by the NOTIFY_CHANGE_MOBILE_SUCCESS case, so only the first such
     * broadcast reaches it.
     */
    public static WVCallBackContext pendingJsCallback;

    private static CnCompanyInfo companyInfo;

    /**
     * 配置env
     *
     * @param env 环境设置（默认：ONLINE)
     */
    public static void setEnvType(CNEvnEnum env) {
        // A null value is ignored and the current environment is kept.
        if (env == null)
            return;
        CNSDKConfig.envType = env;
    }



    /**
     * 配置日志输出
     *
     * @param context context
     */
    public static void enableMtopLog(Context context) {
        if (context == null)
            return;
        // Turns TLog output off and plain log printing on, then switches logging on for both Mtop
        // instances, the default one and the Havana one.
        TBSdkLog.setTLogEnabled(false);
        TBSdkLog.setPrintLog(true);
        CnmMtopHelper.instance(context.getApplicationContext()).logSwitch(true);
        CnmMtopHelper.instance4Havana(context.getApplicationContext(), null).logSwitch(true);
    }

    public static void logout(Context context, final CnLogoutCallback logoutCallback, CnLoginCallback cnLoginCallback) {

        // With a null context, the Login library logs out without one, and AccountManager's stored
        // context is used for the request and the broadcast below.
        if (context == null) {
            // alisdk退出
            Login.logout(null);
            context = AccountManager.getInstance().getContext();
        } else {

            // alisdk退出
            Login.logout(context);

        }

        // The callback is only queued here. It is completed by the next notifyLoginSuccess or
        // notifyLoginFailure, not by this logout.
        if (cnLoginCallback != null) {
            LoginCallbackDispatcher.getInstance().addCallback(cnLoginCallback);
        }

        // 发送登出事件
        final String sid = AccountManager.getInstance().getSid();
        // sid and token are captured before clear() because the server logout below still needs
        // them after the in-memory session is gone.
        final String token = AccountManager.getInstance().getToken();

        //内存数据清除
        AccountManager.getInstance().clear();

        // Runs asynchronously after the local session is already cleared. A server failure reaches
        // logoutCallback only and does not restore the session.
        MtopCNRequest.logout(context, sid, token, new CNCommonCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (logoutCallback != null)
                    logoutCallback.onSuccess(Boolean.TRUE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (logoutCallback != null)
                    logoutCallback.onFailure(errorCode, msg);
            }
        });


        // Sent right away, without waiting for the server result.
        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGOUT.name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        SessionCleaner.getInstance().clear();
    }

    public static boolean showSwitchCompanyIfNeeded(Context context, CnFullInfo info) {
        // Returns true only when it opens the page: login info exists, choosing is not disabled,
        // no employee is chosen yet, and at least one company is listed.
        CnLoginInfo loginInfo = AccountManager.getInstance().getLoginInfo();
        if (loginInfo == null)
            return false;
        // The ext value must be the string "true". A Boolean true stored in ext does not equal
        // "true", so choosing would still be allowed.
        if (loginInfo.getExt() != null && Boolean.TRUE.toString().equals(loginInfo.getExt().get("disableChooseEmployees"))) {
            return false;
        }
        if (loginInfo.getEmployeeId() != null) {
            return false;
        }
        if (info == null || info.getCnCompanyInfos() == null || info.getCnCompanyInfos().size() <= 0)
            return false;
        CnAccountManager.openPage(context, "SwitchCompany");
        return true;
    }

    public static void queryFullInfo(Context context, final CNCommonCallBack callback) {
        // Forces a refresh; queryFullInfoCached allows a cached result. Both go through
        // queryFullInfoInner.
        queryFullInfoInner(context, true, callback);
    }

    private static void queryFullInfoInner(Context context, boolean forceRefresh, final CNCommonCallBack callback) {
        MtopCNRequest.getFullInfo(context, AccountManager.getInstance().getSid(), AccountManager.getInstance().getToken(), forceRefresh, new CNCommonCallBack<CnFullInfo>() {

            @Override
            public void onSuccess(final CnFullInfo data) {
                // The result is stored in AccountManager before the caller's callback runs. On
                // failure the previously stored full info is left untouched.
                AccountManager.getInstance().setFullInfo(data);
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "queryFullInfoInner|errorCode=" + errorCode + ":errorMessage=" + msg);
                if (callback != null) {
                    callback.onFailure(errorCode, msg);
                }
            }
        });
    }

    public static void queryFullInfoCached(Context context, final CNCommonCallBack callback) {
        queryFullInfoInner(context, false, callback);
    }

    public static void refreshLoginInfo(Context context, final CNCommonCallBack callback) {
        // Sends the refresh token together with the current token. On success, ext is parsed for
        // enableReviseName as in the login filter, and then the login info is replaced.
        MtopCNRequest.refresh(context, AccountManager.getInstance().getRefreshToken(), AccountManager.getInstance().getToken(), new CNCommonCallBack<CnLoginInfo>() {
            @Override
            public void onSuccess(CnLoginInfo data) {
                Map<String, Object> params = data.getExt();
                if (params != null && params.size() > 0) {
                    Object enableReviseName = params.get("enableReviseName");
                    if (enableReviseName != null) {
                        if (enableReviseName instanceof Boolean) {
                            AppRuntimeConfig.setEnableReviseName((Boolean) enableReviseName);
                        }

                        if (enableReviseName instanceof String) {
                            AppRuntimeConfig.setEnableReviseName(Boolean.valueOf(enableReviseName.toString()));
                        }
                    }
                }
                AccountManager.getInstance().setLoginInfo(data);
                if (callback != null)
                    callback.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The stored login info is kept on failure. The callback runs before the log line.
                if (callback != null)
                    callback.onFailure(errorCode, msg);

                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "errorCode=" + errorCode + ":errorMessage=" + msg);
            }
        });
    }

    /**
     * 添加应用内登录广播监听
     *
     * @param context 上下文
     */
    public static void registerLoginReceiver(Context context) {
        // A null context is ignored. Each call builds a new receiver and registers it on the
        // application context, so it is not bound to any activity's lifetime.
        if (context == null) return;
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "接送到广播");
                if (intent == null)
                    return;

                String action = intent.getAction();
                final LoginAction loginAction = LoginAction.valueOf(action);
                if (loginAction == null)
                    return;

                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "接送到广播action ==" + action);
                // Broadcasts delivered off the main thread are logged and dropped without
                // handling.
                if (!AppUtils.isMainThread(context)) {
                    TLogAdapter.e("CnLoginSDK.CNSDKConfig", "onReceive|" + action + "|not in main thread");
                    return;
                }

                switch (loginAction) {
                    case NOTIFY_LOGIN_SUCCESS:
                        // Only logged, because milavan success is completed through the login
                        // filter rather than here.
                        TLogAdapter.w("CnLoginSDK.CNSDKConfig", "NOTIFY_LOGIN_SUCCESS");
                        break;
                    case NOTIFY_LOGIN_CANCEL:
                        TLogAdapter.w("CnLoginSDK.CNSDKConfig", "NOTIFY_LOGIN_CANCEL");
                        // Cancel and failure are turned into fixed codes 186011 and 186012, so
                        // every waiting callback sees one of these two codes.
                        notifyLoginFailure(186011, "取消登录");
                        break;
                    case NOTIFY_LOGIN_FAILED:
                        TLogAdapter.w("CnLoginSDK.CNSDKConfig", "NOTIFY_LOGIN_FAILED");
                        notifyLoginFailure(186012, "登录失败");
                        break;
                    case NOTIFY_LOGOUT:
                        //退登
                        TLogAdapter.w("CnLoginSDK.CNSDKConfig", "NOTIFY_LOGOUT");
                        break;
                    // Mobile binding and password changes refresh full info with no callback, only
                    // updating what AccountManager holds.
                    case NOTIFY_BIND_MOBILE_SUCCESS: // 绑定手机成功
                        TLogAdapter.w("CnLoginSDK.CNSDKConfig", "NOTIFY_BIND_MOBILE_SUCCESS");
                        queryFullInfo(context, null);
                        break;
                    case NOTIFY_CHANGE_PASSWORD_SUCCESS: // 修改密码成功
                        TLogAdapter.w("CnLoginSDK.CNSDKConfig", "NOTIFY_CHANGE_PASSWORD_SUCCESS");
                        queryFullInfo(context, null);
                        break;
                    case BIND_ALIPAY_SUCCESS: // 绑定支付宝成功
                        TLogAdapter.w("CnLoginSDK.CNSDKConfig", "BIND_ALIPAY_SUCCESS");
                        // The bind broadcast is resent only after full info is refreshed, so
                        // receivers read updated data. A refresh failure sends nothing.
                        queryFullInfo(context,  new CNCommonCallBack<CnFullInfo>() {
                            @Override
                            public void onSuccess(CnFullInfo data) {
                                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_ALIPAY_BIND_SUCCESS.name());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {

                            }
                        });
                        break;
                    case NOTIFY_IV_SUCCESS:{//H5实名认证结果
                        // The verification token from the extras is checked on the server. What
                        // follows depends on verifyScene (see handleVerifyResult).
                        String VToken = intent.getStringExtra("token");
                        TLogAdapter.w("CnLoginSDK.CNSDKConfig",intent.getExtras().toString());
                        handleVerifyResult(context,VToken);
                        break;
                    }
                    case NOTIFY_IV_FAIL:{//实名认证失败
                        // Sent without the INTENT_VERIFY_FAILED_DIFF extra that handleVerifyResult
                        // adds, so receivers can tell this failure apart from a server-side check
                        // failure.
                        Intent verifyFailed = new Intent(CNLoginAction.CN_NOTIFY_VERIFY_FAILED.name());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(verifyFailed);
                        break;
                    }
                    case NOTIFY_CHANGE_MOBILE_SUCCESS: { // H5修改手机号成功
                        CNSDKConfig.queryFullInfo(context, new CNCommonCallBack<CnFullInfo>() {
                            @Override
                            public void onSuccess(CnFullInfo data) {
                                Intent fin = new Intent(CNLoginAction.CN_NOTIFY_CHANGE_MOBILE_SUCCESS.name());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(fin);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "changeMobile|errorCode=" + errorCode + ":errorMessage=" + msg);
                            }
                        });
                        // The pending JS callback is answered at once, without waiting for the
                        // full-info refresh started above.
                        if (pendingJsCallback != null) {
                            pendingJsCallback.success();
                            pendingJsCallback = null;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        LoginBroadcastHelper.registerLoginReceiver(context.getApplicationContext(), loginReceiver);

    }

    /**
     * Read only inside init, so changes after init have no effect on the keys already chosen.
     */
    public static void setAppKeyIndexes(int onlineAppKeyIndex, int prepareAppKeyIndex, int dailyAppKeyIndex) {
        CNSDKConfig.onlineAppKeyIndex = onlineAppKeyIndex;
        CNSDKConfig.prepareAppKeyIndex = prepareAppKeyIndex;
        CNSDKConfig.dailyAppKeyIndex = dailyAppKeyIndex;
    }

    public static void setExternalProvider(ExternalProvider external) {
        externalProvider = external;
    }

    public static ExternalProvider getExternalProvider() {
        return externalProvider;
    }

    public static CnCompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public static void setCompanyInfo(CnCompanyInfo companyInfo) {
        CNSDKConfig.companyInfo = companyInfo;
    }

    public static void setLanguage(String lang) {
        // A null value is ignored. Example: "ZH" is stored as "zh", which makes isOverseas false
        // unless the override is set.
        if (lang != null)
            language = lang.toLowerCase();
    }

    public static CNEvnEnum getEnvType() {
        return envType;
    }

    public static String getLanguage() {
        return language;
    }

    public static String[] getSdkArgs() {
        return sdkArgs;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isReviseNameEnabled() {
        return reviseNameEnabled;
    }

    public static CNProtocolRegionEnum getProtocolRegion() {
        return protocolRegion;
    }

    public static Map getExtraParams() {
        return extraParams;
    }

    public static void setMainHandler(Handler handler) {
        mainHandler = handler;
    }

    /**
     * With null, a fresh extension object is built that hides the back button and sets all four
     * fragments. With an object, only fragment slots left null are filled, the caller's choices
     * are kept, and the caller's own object is changed and installed.
     */
    private static void setAppearanceExtensionsInternal(LoginApprearanceExtensions extensions) {
        if (extensions == null) {
            LoginApprearanceExtensions aliUCApprearanceExtensions = new LoginApprearanceExtensions() {
                @Override
                public boolean needLoginBackButton() {
                    return false;
                }
            };
            aliUCApprearanceExtensions.setFullyCustomizeMobileLoginFragment(CNUserMobileLoginFragment.class);

            aliUCApprearanceExtensions.setFullyCustomizeLoginFragment(CNUserLoginFragment.class);
            aliUCApprearanceExtensions.setFullyCustomizeMobileRegisterFragment(CNUserMobileRegisterFragment.class);
            aliUCApprearanceExtensions.setFullyCustomizedOneKeyLoginFragment(CnOneKeyLoginFragment.class);
            AliUserLogin.setLoginAppreanceExtions(aliUCApprearanceExtensions);
        } else {


            if (extensions.getFullyCustomizeLoginFragment() == null) {
                extensions.setFullyCustomizeLoginFragment(CNUserLoginFragment.class);
            }
            if (extensions.getFullyCustomizeMobileLoginFragment() == null) {
                extensions.setFullyCustomizeMobileLoginFragment(CNUserMobileLoginFragment.class);
            }
            if (extensions.getFullyCustomizeMobileRegisterFragment() == null) {
                extensions.setFullyCustomizeMobileRegisterFragment(CNUserMobileRegisterFragment.class);
            }
            if (extensions.getFullyCustomizedOneKeyLoginFragment() == null) {
                extensions.setFullyCustomizedOneKeyLoginFragment(CnOneKeyLoginFragment.class);
            }
            AliUserLogin.setLoginAppreanceExtions(extensions);
        }
    }

    public static void setReviseNameEnabled(boolean reviseNameEnabled) {
        CNSDKConfig.reviseNameEnabled = reviseNameEnabled;
    }

    public static void setAppearanceExtensions(LoginApprearanceExtensions extensions) {
        appearanceExtensions = extensions;
    }

    /**
     * One implementation serves both Mtop instances. The source string "milavan" selects
     * AccountManager and its flag; every other string selects the Login library and the second
     * flag.
     */
    private static void registerRemoteLogin(final Context context) {
        RemoteLoginImpl loginImpl = new RemoteLoginImpl() {
            @Override
            public LoginContext getLoginContext(String s) {
                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "getLoginContext from:" + s);
                LoginContext loginContext = new LoginContext();
                if ("milavan".equals(s)) {
                    if (AccountManager.getInstance().getUserInfo() != null) {
                        // The nickname is set only when user info exists. The user id becomes a
                        // string by concatenation, and sid comes straight from AccountManager.
                        loginContext.nickname = AccountManager.getInstance().getUserInfo().getName();
                    }
                    loginContext.sid = AccountManager.getInstance().getSid();
                    loginContext.userId = "" + AccountManager.getInstance().getUserId();
                } else {
                    loginContext.userId = Login.getUserId();
                    loginContext.sid = Login.getSid();
                    loginContext.nickname = Login.getNick();
                }
                return loginContext;
            }

            @Override
            public boolean isLogining(String s) {
                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "isLogining from:" + s);
                if ("milavan".equals(s)) {
                    TLogAdapter.w("CnLoginSDK.CNSDKConfig", "isLogining :" + milavanLoginInProgress.get());
                    return milavanLoginInProgress.get();
                } else {
                    TLogAdapter.w("CnLoginSDK.CNSDKConfig", "isLogining :" + taobaoLoginInProgress.get());
                    return taobaoLoginInProgress.get();
                }
            }

            @Override
            public boolean isSessionValid(String s) {
                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "isSessionValid from:" + s);
                if ("milavan".equals(s)) {
                    TLogAdapter.w("CnLoginSDK.CNSDKConfig", "isSessionValid m :" + CnAccountManager.isSessionValid());
                    return CnAccountManager.isSessionValid();
                } else {
                    TLogAdapter.w("CnLoginSDK.CNSDKConfig", "isSessionValid:" + Login.checkSessionValid());
                    return Login.checkSessionValid();
                }
            }

            @Override
            public synchronized void login(String s, onLoginListener onLoginListener, boolean b) {
                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "IRemoteLogin｜login from:" + s);
                if ("milavan".equals(s)) {
                    if (milavanLoginInProgress.get()) {// 如果正在登录，不再调用
                        return;
                    }
                    TLogAdapter.w("CnLoginSDK.CNSDKConfig", "IRemoteLogin｜login milavan");
                    cnLoginListener = onLoginListener;

                    milavanLoginInProgress.set(true);

                    // 菜鸟登录
                    CnAccountManager.login(context, new CnLoginCallback() {
                        // This callback only logs. The stored listener is not answered from here.
                        @Override
                        public void onSuccess(String cn_sid) {
                            TLogAdapter.w("CnLoginSDK.CNSDKConfig", "IRemoteLogin｜onSuccess｜" + cn_sid);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            TLogAdapter.w("CnLoginSDK.CNSDKConfig", "IRemoteLogin｜onFailure｜" + errorMessage);
                        }
                    });
                } else {

                    if (taobaoLoginInProgress.get()) {// 如果正在登陆，不再调用

                        return;
                    }
                    TLogAdapter.w("CnLoginSDK.CNSDKConfig", "login tabao");

                    taobaoLoginListener = onLoginListener;
                    taobaoLoginInProgress.set(true);

                    // Clears the Login library's current user info and starts its login. Its
                    // success then passes through the login filter set up in init.
                    loginTaobao(context);
                }
                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "IRemoteLogin｜login() end");
            }

            @Override
            public void setSessionInvalid(Bundle bundle) {
                // Only logs. No session state is cleared here.
                TLogAdapter.w("CnLoginSDK.CNSDKConfig", "setSessionInvalid");
            }
        };

        // The same instance is set on both Mtop instances, so they share the in-progress flags and
        // listeners.
        RemoteLogin.setLoginImpl(CnmMtopHelper.instance(context), loginImpl);
        RemoteLogin.setLoginImpl(CnmMtopHelper.instance4Havana(context, null), loginImpl);
    }

    public static void setProtocolRegion(CNProtocolRegionEnum protocolRegion) {
        // Stored for init to use. If init already ran with an extended provider, the value is also
        // pushed to it now. Null is stored but not pushed.
        CNSDKConfig.protocolRegion = protocolRegion;
        if (appProvider != null && protocolRegion != null) {
            if (appProvider instanceof ExtendedAppProvider) {
                ((ExtendedAppProvider) appProvider).setRegisterExternalData("protocolRegion", protocolRegion.name());
            }
        }
    }

    public static void setLocale(Locale locale) {
        // Stored for init. After init, a non-null locale is applied to the provider directly,
        // without updating the protocolLang register data.
        CNSDKConfig.locale = locale;
        if (appProvider != null && locale != null) {
            appProvider.setLanguage(locale);
        }
    }

    public static void switchCompany(Context context, Long employeeId, final CNCommonCallBack callback) {
        // Same shape as switchCompanyInternal but calls the switchCompany request. Login info is
        // replaced only on success.
        MtopCNRequest.switchCompany(context, AccountManager.getInstance().getSid(), employeeId, AccountManager.getInstance().getToken(), new CNCommonCallBack<CnLoginInfo>() {
            @Override
            public void onSuccess(CnLoginInfo data) {
                AccountManager.getInstance().setLoginInfo(data);
                if (callback != null)
                    callback.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (callback != null)
                    callback.onFailure(errorCode, msg);
            }
        });
    }

    public static void showToast(Context context, final String text, int duration) {
        // The default toaster shows a standard Toast and logs instead when the context is null.
        if (toaster != null) {
            toaster.toast(context, text, duration);
        } else {
            TLogAdapter.w("CnLoginSDK.CNSDKConfig", "toastStyle is null");
        }
    }

    public static void signInAlipay(final Fragment fragment) {
        // A null fragment is ignored. The SNS configuration is rebuilt and applied on every call
        // before signing in with the fragment's activity.
        if (fragment == null)
            return;
        SNSConfig snsConfig = new SNSConfig();
        snsConfig.app_id = "YOUR_ALIPAY_APP_ID";
        snsConfig.pid = "YOUR_ALIPAY_PID";
        snsConfig.sign_type = "RSA2";
        snsConfig.target_id = "";

        snsConfig.platform = SNSPlatform.PLATFORM_ALIPAY;

        SNSAuth.init(snsConfig);
        SNSPlatform snsPlatform = SNSPlatform.PLATFORM_ALIPAY;
        SNSAuth.signIn(snsPlatform, fragment.getActivity());
    }

    private static void handleVerifyResult(final Context context,String token) {
        // The user id is sent as a string along with the current verifyScene and the token. On
        // success, each known scene leads to one action; any other scene does nothing.
        MtopCNCorrectDataRequest.verifyIvToken(AccountManager.getInstance().getUserId() + "",
                CNSDKConfig.verifyScene,token,
                new CNCommonCallBack<String>(){
                    @Override
                    public void onSuccess(String result) {
                        if ("h5_alipay_face_verify_check".equals(verifyScene)) {
                            showCorrectNameDialog(context);// 请求服务端获取结果
                        } else if ("h5_sms_alipay_face_verify_check".equals(verifyScene)){// H5修改手机号
                            Intent intent=new Intent(context,ConfirmNewMobileActivity.class);
                            // NEW_TASK is needed because the context comes from a receiver
                            // registered on the application context, not from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }else if ("cn_alipay_verify_check".equals(verifyScene)){
                            Intent alipay = new Intent(CNLoginAction.CN_NOTIFY_ALIPAY_VERIFY_SUCCESS.name());
                            LocalBroadcastManager.getInstance(context).sendBroadcast(alipay);
                        }else if ("cn_face_verify_check".equals(verifyScene)){
                            Intent face = new Intent(CNLoginAction.CN_NOTIFY_FACE_VERIFY_SUCCESS.name());
                            LocalBroadcastManager.getInstance(context).sendBroadcast(face);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        TLogAdapter.w("CnLoginSDK.CNSDKConfig", msg);
                        // For the name-correction scene, failure drops dialogActivity so no dialog
                        // appears later. The SMS scene reports nothing on failure.
                        if ("h5_alipay_face_verify_check".equals(verifyScene)) {
                            if (dialogActivity != null) {
                                dialogActivity = null;
                            }
                        } else if ("cn_alipay_verify_check".equals(verifyScene)) {
                            Intent intent = new Intent(CNLoginAction.CN_NOTIFY_VERIFY_FAILED.name());
                            intent.putExtra("INTENT_VERIFY_FAILED_DIFF", "INTENT_ALIPAY_VERIFY_FAILED");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }else if ("cn_face_verify_check".equals(verifyScene)) {// 移动端扫人脸
                            Intent intent = new Intent(CNLoginAction.CN_NOTIFY_VERIFY_FAILED.name());
                            intent.putExtra("INTENT_VERIFY_FAILED_DIFF", "INTENT_FACE_VERIFY_FAILED");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                });
    }


    // H5修改手机号，直接纠正手机号到信息服务
    public static void correctMobile(final Context context, String token, final CNCommonCallBack callback) {
        // Full info is force-refreshed after the server correction, before success is reported, so
        // callers read the new mobile number. A refresh failure reaches the callback as a failure
        // even though the correction succeeded.
        MtopCNCorrectDataRequest.correctMobile(context, token, new CNCommonCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                CNSDKConfig.queryFullInfo(context, new CNCommonCallBack<CnFullInfo>() {
                    @Override
                    public void onSuccess(CnFullInfo data) {
                        if (callback != null) {
                            callback.onSuccess(Boolean.TRUE);
                        }
                        Intent fin = new Intent(CNLoginAction.CN_NOTIFY_CORRECT_MOBILE_SUCCESS.name());
                        // Broadcast on the application context from DataProviderFactory rather
                        // than on the context passed in.
                        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(fin);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (callback != null) {
                            callback.onFailure(errorCode, msg);
                        }
                    }
                });

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errorCode, msg);
                }
            }
        });
    }

    private static void showCorrectNameDialog(final Context context) {
        MtopCNCorrectDataRequest.correctName(context, new CNCommonCallBack<CorrectDataResult>() {
            @Override
            public void onSuccess(CorrectDataResult data) {
                // The dialog needs the activity stored by completeVerify. If it is null, a
                // successful correction ends silently.
                if (dialogActivity == null) return;
                String known = context.getResources().getString(R.string.cnloginsdk_known);
                DialogUtil dialog = new DialogUtil(dialogActivity);
                dialog.showAlertTextDialog("修改成功提示", "姓名已变更为您的真实姓名。", known, null,
                        false, new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Cleared before the refresh, so the stored activity is released
                                // whether or not the refresh succeeds. The name broadcast goes out
                                // only after new full info is stored.
                                dialogActivity = null;
                                queryFullInfo(context, new CNCommonCallBack<CnFullInfo>() {
                                    @Override
                                    public void onSuccess(CnFullInfo data) {
                                        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_CORRECT_NAME_SUCCESS.name());
                                        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String msg) {

                                    }
                                });
                            }
                        }, null);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failure only drops the stored activity; no error is shown.
                if (dialogActivity != null) {
                    dialogActivity = null;
                }
            }
        });
    }

    // alisdk用于登录
    public static void loginTaobao(Context context) {
        // The current user's stored info is cleared before login starts, so the Login library does
        // not reuse the old session.
        LoginController.getInstance().clearLoginInfo(Login.getUserId());
        Login.login(true);
    }

    public static boolean upgradeEmployeeAccountIfNeeded(Context context) {
        CnLoginInfo cnLoginInfo = AccountManager.getInstance().getLoginInfo();
        // Returns false without a login info, a context, an ext map or an upgrade entry. Example:
        // "1" or "2" opens the page, while "0", "3" or a non-String 1 returns false.
        if (cnLoginInfo == null || context == null)
            return false;

        if (cnLoginInfo.getExt() == null)
            return false;
        if (cnLoginInfo.getExt().get("employeeAccountNeedUpgrade") == null)
            return false;
        if (NOT_NEED_ACCOUNT_UPFRADE.equals(cnLoginInfo.getExt().get("employeeAccountNeedUpgrade")))
            return false;

        if (!NEDD_ACCOUNT_UPGRADE.equals(cnLoginInfo.getExt().get("employeeAccountNeedUpgrade"))
                && !FORCE_ACCOUNT_UPGRADE.equals(cnLoginInfo.getExt().get("employeeAccountNeedUpgrade"))) {
            return false;
        }
        Intent intent = new Intent(context, AccountUpgradeActivity.class);
        // NEW_TASK is added only when the context is not an Activity, because the start would
        // otherwise fail from an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static void completeVerify(Activity activity, String token) {
        // A null activity or an empty token is ignored, leaving dialogActivity unchanged.
        if (activity == null || TextUtils.isEmpty(token)) {
            return;
        }
        // Stored for showCorrectNameDialog, which runs later through handleVerifyResult when
        // NOTIFY_IV_SUCCESS arrives with the name-correction scene. This check's own success does
        // nothing further.
        dialogActivity = activity;
        MtopCNCorrectDataRequest.checkCorrectData(activity, token, new CNCommonCallBack<VerifyCheckResult>() {
                @Override
                public void onSuccess(VerifyCheckResult data) { }

                @Override
                public void onFailure(int errorCode, String msg) {
                    TLogAdapter.w("CnLoginSDK.CNSDKConfig", msg);
                }
            });
    }
}
