/*
 * Holds process-wide session state in one lazily created singleton: the app flavor, a device-type
 * flag, user identity fields, and injected collaborators such as the app provider, page URL
 * service and debug-page listener. Login runs through CNUniLoginService: initCNLoginSDK wires in a
 * data provider backed by the app provider, milavanLogin starts a login, autoLoginSuccess updates
 * state and posts WelcomeFinishEvent, and logoutWithClearUserData wipes local data before the
 * remote logout. The environment checks map the stage from MilavanInitializer onto LoginEnvType.
 * setAppProvider must come before initCNLoginSDK, and setApplication must come before
 * isDebuggable.
 */
package com.milavan.cnuni.service;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.xone.XoneBLMAdapter;
import com.milavan.cnuni.common_business.constants.Stage;
import com.milavan.cnuni.common_business.model.CacheEmployyMsgDTO;
import com.milavan.cnuni.common_business.request.MtopHeaderUtils;
import com.milavan.cnuni.common_business.utils.AppUtils;
import com.milavan.cnuni.common_business.utils.CNWXFeaturesModuleUtil;
import com.milavan.cnuni.common_business.utils.LocalCacheUtils;
import com.milavan.cnuni.common_business.utils.StationAndDeviceInfoUtils;
import com.milavan.cnuni.common_business.utils.StationUtils;
import com.milavan.cnuni.common_business.utils.UserInfoUtils;
import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.debug.listener.IOpenBizDebugPageListener;
import com.milavan.cnuni.service.eventbus.event.WelcomeFinishEvent;
import com.milavan.cnuni.service.init.MilavanInitializer;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.ILoginDataProvider;
import com.milavan.cnuni.basic.env.CnUniEnv;
import com.milavan.cnuni.service.login.callback.ILoginInitCallback;
import com.milavan.cnuni.service.url.BasePageUrlService;
import com.milavan.cnuni.ui.utils.SharedPreUtils;
import com.ta.utdid2.device.UTDevice;
import com.taobao.login4android.constants.LoginEnvType;

import mtopsdk.mtop.intf.Mtop;

import tb.EventBusHelper;
import tb.ExternalProvider;

public class MilavanRuntime {
    private final static String TAG = "MilavanRuntime";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed instance.
     */
    protected static volatile MilavanRuntime sInstance;
    private static boolean sCNLoginSDKInitialized;
    /**
     * Never null: setAppFlavor stores an empty string in place of null.
     */
    private volatile String appFlavor = "";
    /**
     * Set only through setApplication and read by getEnvType, isDebuggable and initCNLoginSDK.
     * getApplication ignores this field and returns CNUniApp.getInstance() instead, so the two are
     * separate sources.
     */
    protected Application application;
    /**
     * Device-type switch: true makes getSourceFrom return "baqiang" and makes isPhone return
     * false.
     */
    private boolean isBaqiangVersion;
    private boolean isOSSUpload = false;

    /**
     * Public volatile flags, so a write on one thread is visible to reads on other threads without
     * locking.
     */
    public volatile boolean launchInited = false;
    public volatile boolean homeInited = false;
    /**
     * userPhone, userId and userName are read and written only through accessors synchronized on
     * this instance; displayNick has plain accessors.
     */
    private String userPhone;
    private String userId;
    private String userName;
    private String displayNick;


    /**
     * Volatile because these collaborators are injected through setters, so a value set on one
     * thread is visible to getters on another.
     */
    private volatile BasePageUrlService pageUrlService;
    private volatile IOpenBizDebugPageListener openBizDebugPageListener;
    private IAppProvider mAppProvider;
    private boolean isBaseClientVersion;



    private String waybillDetailsUrl;
    private String sendHomeOrderDetail;


    /**
     * Asks CNUniLoginService to log out asynchronously. The outcome only reaches the callback,
     * which on failure passes the error code and message to CLog; it neither retries nor touches
     * local data.
     */
    private void milavanLogout() {
        XoneBLMAdapter.i("CHAIN_MILAVAN_LOGIN", "NODE_MILAVAN_LOGOUT");
        CNUniLoginService.logout(new CNUniLoginService.LogoutCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                CLog.e("MilavanRuntime", "退出登录 失败。 errorCode=" + errorCode + ",errorMsg=" + errorMsg);
            }

            @Override
            public void onSuccess() {
                CLog.w("MilavanRuntime", "退出登录 成功");
            }
        });
    }

    /**
     * Maps the initializer's stage onto a login environment: TEST gives DEV, PRE gives PRE, and
     * every other stage falls through to the ONLINE default. For example, a PRE stage fails the
     * first test, matches the second and returns LoginEnvType.PRE.
     */
    private LoginEnvType getEnvType() {
        LoginEnvType loginEnvType = LoginEnvType.ONLINE;
        if (Stage.TEST == MilavanInitializer.getInstance(application).getStage()) {
            loginEnvType = LoginEnvType.DEV;
        } else if (Stage.PRE == MilavanInitializer.getInstance(application).getStage()) {
            loginEnvType = LoginEnvType.PRE;
        }
        return loginEnvType;
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static MilavanRuntime getInstance() {
        if (sInstance == null) {
            synchronized (MilavanRuntime.class) {
                if (sInstance == null)
                    sInstance = new MilavanRuntime();
            }
        }
        return sInstance;
    }

    /**
     * Static check that reads the debuggable flag from CNUniApp rather than from the application
     * field, and returns false when any exception is thrown along the way.
     */
    public static boolean isDebugMode() {
        boolean debug = false;
        try {
            // Nonzero only when the FLAG_DEBUGGABLE bit is set in the application flags; all other
            // bits are masked out.
            debug = (CNUniApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        new StringBuilder().append("Debug模式:").append(debug);
        return debug;
    }


    private void unitMtop(Context context) {
        Mtop mtopInstance = Mtop.instance("AE-BR", context, AppUtils.getTTID(context));
        mtopInstance.logout();
        MtopHeaderUtils.clearMtopHeader();
    }


    /**
     * 自动登录成功
     */
    public void autoLoginSuccess() {
        // Order: clear the logging-in flag, refresh user info, bind the user through
        // MilavanInitializer, then post WelcomeFinishEvent(1), so listeners run after the state is
        // set.
        UserInfoUtils.getInstance().setIsLogining(false);
        updateUserInfo();
        MilavanInitializer.getInstance(getApplication()).bindUserAccs();
        EventBusHelper.getDefault().post(new WelcomeFinishEvent(1));
        XoneBLMAdapter.o("CHAIN_MILAVAN_LOGIN", "NODE_MILAVAN_LOGIN", "BIZ_MILAVAN_AUTO_SUCCESS", null, "NODE_EVENT_SUCCESS_CODE", null);
    }

    /**
     * Convenience overload that starts the same login with a null callback.
     */
    public void milavanLogin(final boolean isAccountInvalid, final String api, final String retCode) {
        milavanLogin(isAccountInvalid, api, retCode, null);
    }

    /**
     * @param isAccountInvalid 账号是否失效
     * @param retCode          异常返回码
     */
    public void milavanLogin(final boolean isAccountInvalid, final String api, final String retCode, CNUniLoginService.LoginCallback loginCallback) {
        // Any exception thrown while starting the login is caught and reported with retCode and
        // api, so it never reaches the caller. The login is handed loginCallback, which is null
        // when called through the three-argument overload.
        XoneBLMAdapter.start("CHAIN_MILAVAN_LOGIN");
        try {
            // An invalid account only adds one extra XoneBLMAdapter call before the login; the
            // login step runs either way.
            if (isAccountInvalid) {
                XoneBLMAdapter.at("CHAIN_MILAVAN_LOGIN", "NODE_MILAVAN_LOGIN_ACCOUNT_REBUILD", "FAILED", null);
            }
            XoneBLMAdapter.i("CHAIN_MILAVAN_LOGIN", "NODE_MILAVAN_LOGIN");
            CNUniLoginService.login(loginCallback);
        } catch (Exception e) {
            CLog.e("MTOP_REQUEST", "", "triggerAutoSign retCode: " + retCode + " api: " + api, e);
        }
    }

    /**
     * 清空此工作人员所有的数据
     */
    public void clearAllCache(Context context) {
        // Wipes three cached preference entries, the stored current-employee record, the in-memory
        // user id, the station storage and the local cache, in that order. Once the employee
        // record loads as empty, getEmployeeId returns "1".
        SharedPreUtils.getInstance(context).removeStorage("cached_phone_br_data");
        SharedPreUtils.getInstance(context).removeStorage("cached_phone_main_fl_data");
        SharedPreUtils.getInstance(context).removeStorage("cached_saas_phone_home_page");
        CNWXFeaturesModuleUtil.removeStorage(context,null,"NOW_EMPLOYY_KEY");
        // Resets to an empty string rather than null, so getUserId returns "" after a wipe.
        setUserId("");
        StationUtils.getInstance(context).clearStorage();
        LocalCacheUtils.clearCache(context);
    }


    /**
     * Wraps the wipe and the unbind in one try block: an exception from clearAllCache skips
     * MilavanInitializer.unbindAccs and is swallowed, so callers continue regardless.
     */
    public void clearUserData() {
        try {
            clearAllCache(getApplication());
            MilavanInitializer.unbindAccs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppFlavor() {
        return appFlavor;
    }

    public IAppProvider getAppProvider() {
        return mAppProvider;
    }

    /**
     * Returns the global CNUniApp instance, not the field set by setApplication.
     */
    public Application getApplication() {
        return CNUniApp.getInstance();
    }

    public String getDeviceToken() {
        return StationAndDeviceInfoUtils.getDeviceToken();
    }

    public String getDisplayNick() {
        return displayNick;
    }

    /**
     * Reads the cached current-employee JSON. Null or empty storage yields the default "1";
     * otherwise it returns the employeeId of the parsed CacheEmployyMsgDTO. For example, a stored
     * record whose employeeId is "42" returns "42", and an empty store returns "1".
     */
    public String getEmployeeId() {
        String storage = CNWXFeaturesModuleUtil.loadStorage(CNUniApp.getInstance().getApplicationContext(), null, "NOW_EMPLOYY_KEY");
        if (TextUtils.isEmpty(storage)) {
            return "1";
        }
        CacheEmployyMsgDTO cacheEmployyMsgDTO = JSON.parseObject(storage, CacheEmployyMsgDTO.class);
        return cacheEmployyMsgDTO.getEmployeeId();
    }

    /**
     * Returns "cn" when no login type has been stored under the key.
     */
    public String getLoginType(Context context) {
        return SharedPreUtils.getInstance(context).getStorage("station_login_type_cache_key", "cn");
    }

    public IOpenBizDebugPageListener getOpenBizDebugPageListener() {
        return openBizDebugPageListener;
    }

    public BasePageUrlService getPageUrlService() {
        return pageUrlService;
    }




    public String getSourceFrom() {
        if (isBaqiangVersion()) {
            return "baqiang";
        }
        return "phone";
    }

    public String getTtid() {
        return AppUtils.getTTID(CNUniApp.getInstance().getApplicationContext());
    }

    /**
     * Getter and setter share this instance's monitor, so a read never interleaves with a
     * concurrent setUserId.
     */
    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserName() {
        return userName;
    }

    public synchronized String getUserPhone() {
        return userPhone;
    }

    public String getUtdid() {
        return UTDevice.getUtdid(CNUniApp.getInstance());
    }

    /**
     * Builds the login configuration and hands it to CNUniLoginService.initLoginSdk together with
     * the application field. The app provider is captured once, here, so a later setAppProvider
     * call is not seen. A null provider only fails once one of the getters that read it is called.
     */
    public void initCNLoginSDK(final Stage stage) {
        final IAppProvider appProvider = MilavanRuntime.getInstance().getAppProvider();

        //login模块的 Env
        final CnUniEnv cnuniEnvEnum = Stage.TEST == stage ? CnUniEnv.TEST : (Stage.PRE == stage ? CnUniEnv.PRE : CnUniEnv.ONLINE);


        // Every getter is evaluated on demand, so its values come from the app provider at the
        // moment they are requested. getCustomerLoginStyle builds a new ExternalProvider on each
        // call.
        ILoginDataProvider loginDataProvider = new ILoginDataProvider() {
            @Override
            public ExternalProvider getCustomerLoginStyle() {
                return new ExternalProvider();
            }

            @Override
            public IDataProvider getDataProvider() {
                return appProvider.getLoginDataProvider().getLoginDataV2().getDataProvider();
            }

            @Override
            public CnUniEnv getEnv() {
                return cnuniEnvEnum;
            }

            @Override
            public String getAppVerName() {
                //login组件，放App版本
                return appProvider.getAppVersionName();
            }

            @Override
            public LoginApprearanceExtensions getCustomizedLoginAppearance() {
                //login定制页面
                return appProvider.getLoginDataProvider().getLoginDataV2().getCustomizedLoginAppearance();
            }

            @Override
            public String getTTID() {
                return appProvider.getTTID();
            }
        };

        // All three lifecycle hooks are empty, so this callback adds no work before or after
        // login.
        ILoginInitCallback loginInitCallback = new ILoginInitCallback() {
            @Override
            public void beforeLoginConfigInit(Application application) {

            }

            @Override
            public void beforeLogin(Application application) {

            }

            @Override
            public void afterLogin() {

            }
        };


        CNUniLoginService.initLoginSdk(application, loginDataProvider, loginInitCallback);
    }

    public boolean isBaqiangVersion() {
        return isBaqiangVersion;
    }

    /**
     * Instance counterpart of isDebugMode that reads the application field; it throws
     * NullPointerException if setApplication has not been called.
     */
    public boolean isDebuggable() {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Goes through the singleton rather than this, so the result reflects the shared instance's
     * application field. With a PRE stage, for example, only isPreEnv returns true among the three
     * environment checks.
     */
    public boolean isDevEnv() {
        return getInstance().getEnvType() == LoginEnvType.DEV;
    }

    public boolean isOSSUpload() {
        return isOSSUpload;
    }

    public boolean isOnlineEnv() {
        return getInstance().getEnvType() == LoginEnvType.ONLINE;
    }

    public boolean isPhone() {
        return !isBaqiangVersion;
    }

    public boolean isPreEnv() {
        return getInstance().getEnvType() == LoginEnvType.PRE;
    }

    /**
     * Local data is wiped before the asynchronous logout starts, so it is gone even if the logout
     * later fails.
     */
    public void logoutWithClearUserData() {
        clearUserData();
        milavanLogout();
    }

    public void setAppFlavor(String appFlavor) {
        this.appFlavor = null == appFlavor ? "" : appFlavor;
    }

    public void setAppProvider(IAppProvider appProvider) {
        this.mAppProvider = appProvider;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setDisplayNick(String displayNick) {
        this.displayNick = displayNick;
    }

    public void setIsBaqiangVersion(boolean isBaqiangVersion) {
        this.isBaqiangVersion = isBaqiangVersion;
    }

    public void setOSSUpload(boolean OSSUpload) {
        isOSSUpload = OSSUpload;
    }

    public void setOpenBizDebugPageListener(IOpenBizDebugPageListener openBizDebugPageListener) {
        this.openBizDebugPageListener = openBizDebugPageListener;
    }

    public void setPageUrlService(BasePageUrlService pageUrlService) {
        this.pageUrlService = pageUrlService;
    }


    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized void setUserName(String userName) {
        this.userName = userName;
    }

    public synchronized void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void updateUserInfo() {
    }




}
