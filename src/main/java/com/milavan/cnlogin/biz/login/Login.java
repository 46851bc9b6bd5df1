/*
 * Static facade over the login session and the login flow. Reads go through the shared `session`
 * field, which init() sets from SessionManager; until then they return "", 0 or false. init() runs
 * background setup on Coordinator (SDK init, number-auth prefetch, syncing session data to user
 * tracking and a session file) and registers a login broadcast receiver once. login() uses
 * LoginStatus's compare-and-set flag to block concurrent logins, and treats a flag older than 180
 * seconds as stale. logout() clears state through LoginController and CnUserLogin and can reopen
 * the login page, while the navigation and URL methods forward to LoginController, filling in the
 * data provider's site id when none is given.
 */
package com.milavan.cnlogin.biz.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.UrlParam;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginBroadcastHelper;
import com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginBroadcastReceiver;
import com.milavan.cnlogin.base.service.session.login4android.constants.LoginStatus;
import com.milavan.cnlogin.base.service.session.login4android.session.ISession;
import com.milavan.cnlogin.base.service.session.login4android.session.SessionManager;
import com.milavan.cnlogin.base.service.session.login4android.thread.LoginAsyncTask;
import com.milavan.cnlogin.base.service.sim.NumberAuthAdapter;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.base.utils.ut.UserTrackAdapter;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.util.LoginDataHelper;
import com.milavan.cnlogin.biz.session.LoginInfoContainer;

import java.net.URLEncoder;

public class Login {

    public static final String TAG = "login.Login";
    /**
     * Most recent task started by login(). A later blocked login() call inside the 180-second
     * window cancels it, if it is still running, before starting a userLogin task.
     */
    private static AsyncTask loginTask;
    /**
     * Created and registered at most once by init(), using the double-checked lock below.
     */
    private static BroadcastReceiver mReceiver = null;
    private static final Object lock = new Object();

    /**
     * Stays null until init() runs, so every getter in this class needs its null fallback.
     */
    public static ISession session;  //当前的session

    /**
     * Reports false, not an error, when init() has not been called yet.
     */
    public static boolean checkSessionValid() {
        if ( session != null ) {
            return session.checkSessionValid();
        }
        return false;

    }

    /**
     * Reads through SecurityGuardManagerWraper directly, so it does not depend on `session`.
     */
    public static String getDeviceTokenKey(String key) {
        return SecurityGuardManagerWraper.getDeviceTokenKey(key);
    }

    public static String getEmail() {
        if ( session != null ) {
            return session.getEmail();
        }
        return "";
    }
    /**
     * Site 0 is the fallback when there is no session.
     */
    public static int getLoginSite() {
        if ( session != null ) {
            return session.getLoginSite();
        }
        return 0;
    }

    public static String getLoginToken() {
        if ( session != null ) {
            return session.getLoginToken();
        }
        return "";
    }

    public static String getNick() {
        if ( session != null ) {
            return session.getNick();
        }
        return "";
    }

    public static String getOldUserId() {
        if ( session != null ) {
            return session.getOldUserId();
        }
        return "";
    }

    public static String getOneTimeToken() {
        if ( session != null ) {
            return session.getOneTimeToken();
        }
        return "";
    }

    public static String getSid() {
        if ( session != null ) {
            return session.getSid();
        }
        return "";
    }

    public static String getUserId() {
        if ( session != null ) {
            return session.getUserId();
        }
        return "";
    }

    @Deprecated
    public static String getUserName() {
        if ( session != null ) {
            return session.getUserName();
        }
        return "";
    }


    /**
     * Opens the register page inside a LoginAsyncTask on Coordinator, using the application
     * context rather than a caller's context.
     */
    public static void goRegister() {
        Coordinator.execute(new LoginAsyncTask() {
            @Override
            public Object excuteTask(Object[] objects) throws Exception {
                LoginController.getInstance().openRegisterPage(DataProviderFactory.getDataProvider().getApplicationContext());
                return null;
            }
        });
    }


    public static synchronized void init() {
        // Assigned on the calling thread before the background runnable is queued, so the
        // runnable's null checks see this value.
        session = SessionManager.getInstance();
        //初始化login.service基础模块(如安全模块、上下文)
        Coordinator.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //初始化当前站点配置
                    LoginController.getInstance().initCnuserSDK(DataProviderFactory.getDataProvider());
                    NumberAuthAdapter.preFetch();
                    //如果存在本地数据session，则同步到securityGuard
                    if (session!=null) {
                        // User-tracking account info is pushed only when the data provider enables
                        // both registerSidToMtop and isNeedUpdateUTAccount; any null field is sent
                        // as "".
                        if(DataProviderFactory.getDataProvider().registerSidToMtop()) {
                            //依赖login里的session
                            if (DataProviderFactory.getDataProvider().isNeedUpdateUTAccount()) {
                                LogAdapter.w(TAG, "register SessionInfo to mtopsdk");
                                UserTrackAdapter.updateUserAccount(
                                        session != null && session.getNick() != null ? session.getNick() : "",
                                        session != null && session.getUserId() != null ? session.getUserId() : "",
                                        session != null && session.getUidDigest() != null ? session.getUidDigest() : "",
                                        session != null ? String.valueOf(session.getLoginSite()) : "");
                            }
                        }
                        if (session != null && session.checkSessionValid()) {
                            // Under the "force_sid_check" switch (off by default) the sid is
                            // URL-encoded, and a '%' in the result means the sid held characters
                            // needing escapes, e.g. "a/b" becomes "a%2Fb"; this only logs a
                            // warning and changes nothing.
                            if (ConfigAdapter.getSwitch("force_sid_check", false)) {
                                try {
                                    String encodeSid = URLEncoder.encode(getSid(), "utf-8");
                                    if (!TextUtils.isEmpty(encodeSid) &&
                                            encodeSid.contains("%")) {
                                        LogAdapter.w(TAG, "sid encode is invalid");
                                    }
                                } catch ( Throwable t ) {
                                    t.printStackTrace();
                                }
                            }
                            // The session model is written only when no session list is stored
                            // yet, so an existing file is not overwritten here.
                            if ( SecurityGuardManagerWraper.getSessionListFromFile() == null ) {
                                SecurityGuardManagerWraper.putSessionModelToFile(LoginDataHelper.sessionToModel(session));
                            }
                        }
                    }
                    // An empty appkey sends the init-fail broadcast, but only after the session
                    // sync above has already run.
                    if (TextUtils.isEmpty(DataProviderFactory.getDataProvider().getAppkey())) {
                        LoginBroadcastHelper.sentInitFailBroadcast(DataProviderFactory.getDataProvider().getApplicationContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogAdapter.e(TAG, "Login.init error", e);
                } catch ( Throwable t ) {
                    t.printStackTrace();
                }
            }
        });

        //注册receiver
        if (mReceiver == null) {
            synchronized (lock) {
                if (mReceiver == null) {
                    mReceiver = new LoginBroadcastReceiver();
                    Context context = DataProviderFactory.getDataProvider().getApplicationContext();
                    LoginBroadcastHelper.registerLoginReceiver(context, mReceiver);//注册接收登录信息的广播
                }
            }
        }
        // Runs on the calling thread, so it may finish before the background runnable above.
        LoginInfoContainer.getInstance().loadLocalSessionInfo();
    }


    public static void login(boolean showUI) {
        login(showUI, null);
    }

    /**
     * Logs out the current session's site, sid, token and user id without forcing; a non-null
     * context then reopens the login page.
     */
    public static void logout(Context context) {
        logout(context, getLoginSite(), getSid(), getLoginToken(), getUserId(), false);
    }

    /**
     * A null context means the login page is not reopened after logout.
     */
    public static void logout() {
        logout(null);
    }

    public static void logout(Context context, int loginSite, String sid, String token, String userId, boolean forceLogout) {

        // Order matters: the controller logout runs first and the CnUserLogin cache is cleared
        // after it, before any attempt to reopen the login page.
        LoginController.getInstance().logout(loginSite, sid, token, userId, forceLogout);
        CnUserLogin.getInstance().cleanCache();
        LogAdapter.w(TAG, "logout---after executeTask="+(context != null));
        if ( context != null ) {
            // Claims the logining flag before opening the page; if a login is already running, it
            // returns after logout without showing a second page.
            if ( !LoginStatus.compareAndSetLogining(false, true) ) {
                LogAdapter.w(TAG, "login: return because is logining right now. isLogining=true" +
                        ", userLogin=" + LoginStatus.isUserLogin() + ", lastLoginTime=" + LoginStatus.getLastLoginTime());
                return;
            }
            LoginController.getInstance().openLoginPage(context);
        }
    }

    public static void navByScene ( Context context, String bizScene ) {
        // Uses the data provider's current site id.
        navByScene(context, bizScene, DataProviderFactory.getDataProvider().getSite().siteId);
    }

    public static void navToIVByScene ( Context context, String ivScene ) {
        navToIVByScene(context, ivScene, null);
    }

    public static void navToIVByScene ( Context context, String ivScene, Bundle bundle ) {
        navToIVByScene(context, ivScene, DataProviderFactory.getDataProvider().getSite().siteId, bundle);
    }

    public static void openUrl ( Context context, String url ) {
        // Only the url field of UrlParam is set; its other fields keep their defaults.
        UrlParam urlParam = new UrlParam();
        urlParam.url = url;
        LoginController.getInstance().openUrl(context, urlParam);
    }

    public static void openScheme ( Context context, String url ) {
        UrlParam urlParam = new UrlParam();
        urlParam.url = url;
        LoginController.getInstance().openScheme(context, urlParam);
    }

    public static void login(boolean showUI, final Bundle extraData) {
        LogAdapter.w(TAG, "start login: showUI:" + showUI);
        //saveSource
        if ( extraData != null ) {
            LoginStatus.browserRefUrl = extraData.getString("browserRefUrl");
        }
        // The compare-and-set succeeds only when no login is in progress, and it sets the flag
        // atomically so only one caller continues to autoLogin.
        if ( !LoginStatus.compareAndSetLogining(false, true) ) {
            LogAdapter.w(TAG, "login: return because is logining right now. isLogining=true" + ", userLogin="
                    + LoginStatus.isUserLogin() + ", lastLoginTime=" + LoginStatus.getLastLoginTime() + ", extraData = "  + (extraData == null ? "null" : extraData.toString()));
            long currentTime = System.currentTimeMillis();
            long t = currentTime - LoginStatus.getLastLoginTime();
            // 180*1000 ms is three minutes; e.g. a last login time 100 seconds ago gives t =
            // 100000, which is below 180000, so the flag is still honoured.
            if ( t < 180*1000 ) {
                // Inside the window, only a UI request while the user is logged in does anything:
                // it cancels the old task and, under a switch that defaults to true, closes open
                // login screens and runs userLogin.
                if ( showUI && LoginStatus.isUserLogin() ) {
                    if ( loginTask != null && !loginTask.isCancelled() && loginTask.getStatus() != AsyncTask.Status.FINISHED ) {
                        LogAdapter.w(TAG, "cancel last login task");
                        try {
                            loginTask.cancel(true);
                        } catch ( Throwable t1 ) {
                            t1.printStackTrace();
                        }
                    }
                    boolean openLoginPageWhenIsLogin = ConfigAdapter.getSwitch("openLoginPageWhenIsLogin", true);
                    if ( openLoginPageWhenIsLogin ) {
                        BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.CLOSE"));
                        loginTask = new LoginAsyncTask() {
                            @Override
                            public Object excuteTask(Object[] args) throws Exception {
                                LogAdapter.w("login.LoginAsyncTask", "loginWithBundle finish");
                                LoginController.getInstance().userLogin(showUI);
                                return null;
                            }
                        };
                        Coordinator.execute(loginTask);
                    }
                }
                // Any call inside the window returns here, whether or not a new task was started.
                return;
            } else {
                LogAdapter.w(TAG, "reset login status after 3min");
                // The flag is treated as stale and reset, then claimed again; if another thread
                // claims it between these steps, this call gives up.
                LoginStatus.resetLoginFlag();
                if ( !LoginStatus.compareAndSetLogining(false, true) ) {
                    return;
                }
            }
        }

        // Normal path: autoLogin runs on Coordinator with the caller's showUI and extraData, and
        // the task is kept in loginTask so later calls can cancel it.
        loginTask = new LoginAsyncTask() {
            @Override
            public Object excuteTask(Object[] strings) throws RemoteException {
                LogAdapter.w("login.LoginAsyncTask", "login progress: excuteTask");
                LoginController.getInstance().autoLogin(showUI, extraData);
                LogAdapter.i("login.LoginAsyncTask", "loginWithBundle finish");
                return null;
            }
        };
        Coordinator.execute(loginTask);
    }

    public static void navByScene ( Context context, String bizScene, int site ) {
        // Opens the web view for the given scene on an explicit site.
        LoginController.getInstance().navToWebViewByScene(context, bizScene, site);
    }

    public static void navToIVByScene ( Context context, String ivScene, int site, Bundle bundle ) {
        // Passes the bundle through unchanged; the overloads above pass null or the data
        // provider's site id.
        LoginController.getInstance().navToIVByScene(context, ivScene, site, bundle);
    }
}
