package com.milavan.cnuni.service.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.CNLoginSDK;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnloginsdk.network.responseData.CnAccountDTO;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.env.CnUniEnv;
import com.milavan.cnuni.service.login.adapter.CNUniLoginInfoAdapter;
import com.milavan.cnuni.service.login.adapter.CNUniLoginSDKAdapter;
import com.milavan.cnuni.service.login.adapter.ILoginInfoAdapter;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.callback.ILoginInitCallback;
import com.milavan.cnuni.service.login.callback.LoginListener;
import com.milavan.cnuni.service.login.model.CnUniCompany;
import com.milavan.cnuni.service.login.model.CnUniDepartment;
import com.milavan.cnuni.service.login.v2.ILoginDataV2;
import com.milavan.cnuni.service.login.v7.ILoginDataV7;

import java.util.Locale;

import tb.ExternalProvider;

/**
 * Static facade over the login SDK and login info adapters. All state is static, so there is one
 * configuration per process.
 */
public class CNUniLoginService {

  private static final String MODULE = "CNUni-LoginService";
  private static final String TAG = "CNUniLoginService";
  /**
   * Null until initLoginSdk or setApplication runs.
   */
  private static Application mApplication;

  private static ILoginDataProvider mLoginDataProvider;

  private static ILoginInitCallback mLoginInitCallback;
  private static ILoginInfoAdapter mLoginInfoAdapter;

  public interface LoginCallback {
    void onSuccess();

    void onFail(String code, String message);
  }

  public interface LogoutCallback {
    void onSuccess();

    void onFail(String code, String message);
  }

  /**
   * check the login status
   *
   * @return the session is valid or not
   */
  public static boolean checkSessionValid() {
    // Exceptions are not caught here, unlike the getters below.
    return CNUniLoginInfoAdapter.getInstance().isSessionValid();
  }

  /**
   * clear all the login infos
   */
  public static void clearLogin() {
    CNUniLoginSDKAdapter.getInstance().clearLogin();
  }

  public static Application getApplication() {
    return mApplication;
  }

  /**
   * to judge if the user is login
   *
   * @return the session is not empty
   */
  public static boolean isLogin() {
    // Logged in means a non-empty CNSID. Any exception from the adapter is logged and reported as
    // not logged in.
    try {
      String session = CNUniLoginInfoAdapter.getInstance().getCnSid();
      return !TextUtils.isEmpty(session);
    } catch (Exception e) {
      CLog.e(MODULE, TAG, "isLogin. Exception:" + e.getMessage());
      e.printStackTrace();
    }
    return false;
  }

  /**
   * call this method to get the implementation of ILoginDataProvider
   *
   * @return the implementation of ILoginDataProvider, or null if the sdk has not been initialized
   */
  public static ILoginDataProvider getLoginDataProvider() {
    return mLoginDataProvider;
  }

  /**
   * 获取实现登录信息获取的 adapter
   *
   * @return 登录信息获取实现抽象
   */
  public static ILoginInfoAdapter getLoginInfoAdapter() {
    return mLoginInfoAdapter;
  }

  /**
   * return the CNSID, using synchronous method
   *
   * @return the CNSID
   */
  public static String getCnSid() {
    // Returns null when the adapter throws, so null cannot tell a failure from a missing session.
    try {
      String sid = CNUniLoginInfoAdapter.getInstance().getCnSid();
      CLog.i(TAG, "SID present:" + !TextUtils.isEmpty(sid));
      return sid;
    } catch (Exception e) {
      CLog.e(MODULE, TAG, "getCnSid. Exception:" + e.getMessage());
      e.printStackTrace();
    }
    return null;
  }

  /**
   * return the AccountID of the user
   *
   * @return accountID
   */
  public static String getCnUserId() {
    // Returns null on any exception from the adapter.
    try {
      String userId = CNUniLoginInfoAdapter.getInstance().getCnAccountId();
      CLog.i(TAG, "UserId:" + userId);
      return userId;
    } catch (Exception e) {
      CLog.e(MODULE, TAG, "getCnUserId. Exception:" + e.getMessage());
      e.printStackTrace();
    }
    return null;
  }

  /**
   * return employeeID
   *
   * @return the employeeID
   */
  public static String getEmployeeId() {
    try {
      return CNUniLoginInfoAdapter.getInstance().getEmployeeId();
    } catch (Exception e) {
      CLog.e(MODULE, TAG, "getEmployeeId. Exception:" + e.getMessage());
      e.printStackTrace();
    }
    return null;
  }


  /**
   * return the current department of the user
   *
   * @return the current department
   */
  public static CnUniDepartment getCurrentDepartment() {
    // Returns null on exception, the same as when there is no department, and prints no stack
    // trace.
    try {
      return CNUniLoginInfoAdapter.getInstance().getCurrentDepartment();
    } catch (Exception e) {
      CLog.e(MODULE, TAG, "getUserAvatarUrl. Exception:" + e.getMessage());
    }
    return null;
  }


  /**
   * return the CurrentCompany of the user is on
   *
   * @return the CurrentCompany
   */
  public static CnUniCompany getCurrentEnterprise() {
    // Returns null on exception, the same as when there is no company.
    try {
      return CNUniLoginInfoAdapter.getInstance().getCurrentEnterprise();
    } catch (Exception e) {
      CLog.e(MODULE, TAG, "getUserAvatarUrl. Exception:" + e.getMessage());
    }
    return null;
  }

  /**
   * return the avatar url of the user
   *
   * @return the avatar url
   */
  public static String getUserAvatarUrl() {
    try {
      return CNUniLoginInfoAdapter.getInstance().getUserAvatarUrl();
    } catch (Exception e) {
      CLog.e(MODULE, TAG, "getUserAvatarUrl. Exception:" + e.getMessage());
      e.printStackTrace();
    }
    return null;
  }

  /**
   * if the user is login with cnu id,then return the cnu username
   *
   * @return cnu username
   */
  public static String getUserName() {
    try {
      return CNUniLoginInfoAdapter.getInstance().getUserName();
    } catch (Exception e) {
      CLog.e(MODULE, TAG, "getUserName. Exception:" + e.getMessage());
      e.printStackTrace();
    }
    return null;
  }

  /**
   * initialize the login sdk
   *
   * @param application             the application object
   * @param loginDataProvider       instance if the ILoginDataProvider
   * @param loginSuccessCallbackObj callback if init success
   */
  public static void initLoginSdk(Application application, ILoginDataProvider loginDataProvider, ILoginInitCallback loginSuccessCallbackObj) {
    // The fields are stored before the SDK call, so isInit and getApplication already answer while
    // SDK initialization runs. isInit is true only if loginDataProvider is non-null.
    mApplication = application;
    mLoginDataProvider = loginDataProvider;
    mLoginInitCallback = loginSuccessCallbackObj;
    CNUniLoginSDKAdapter.getInstance().initCNLoginSDK(application, loginDataProvider, loginSuccessCallbackObj);
  }

  /**
   * The older one-object form of the login data (MilavanRuntime.initCNLoginSDK builds it): handed
   * on as the V2 login data. A style that is not a CNLoginSytle leaves the SDK's own look.
   */
  public static void initLoginSdk(Application application, final com.milavan.cnuni.service.login.ILoginDataProvider loginData, ILoginInitCallback loginSuccessCallbackObj) {
    initLoginSdk(application, loginData == null ? null : new ILoginDataProvider() {
      @Override
      public CnUniEnv getEnv() {
        return loginData.getEnv();
      }

      @Override
      public String getAppVerName() {
        return loginData.getAppVerName();
      }

      @Override
      public String getTTID() {
        return loginData.getTTID();
      }

      @Override
      public ILoginDataV2 getLoginDataV2() {
        return new ILoginDataV2() {
          @Override
          public CNLoginSytle getCustomerLoginStyle() {
            ExternalProvider style = loginData.getCustomerLoginStyle();
            return style instanceof CNLoginSytle ? (CNLoginSytle) style : null;
          }

          @Override
          public IDataProvider getDataProvider() {
            return loginData.getDataProvider();
          }

          @Override
          public LoginApprearanceExtensions getCustomizedLoginAppearance() {
            return loginData.getCustomizedLoginAppearance();
          }
        };
      }

      @Override
      public ILoginDataV7 getLoginDataV7() {
        return null;
      }
    }, loginSuccessCallbackObj);
  }


  /**
   * the signed-in user's account (the login SDK's user info), or null when nobody is signed in
   */
  public static CnAccountDTO getCnUserInfo() {
    return LoginInfo.getUserInfo();
  }

  /**
   * The sign-in settings of the app (region, password login first ...): the login SDK's host
   * settings, which its pages and the V2 login data read.
   */
  public static void setLoginDataProvider(IDataProvider provider) {
    DataProviderFactory.setDataProvider(provider);
  }

  /**
   * The language of the login pages.
   */
  public static void setLanguage(Locale locale, Application application) {
    CNLoginSDK.getInstance(application).setUILanguage(locale);
  }

  /**
   * invoke to check the instance of ILoginDataProvider
   *
   * @return is init
   */
  public static boolean isInit() {
    // Checks only the stored provider and does not confirm that SDK initialization finished.
    return mLoginDataProvider != null;
  }

  /**
   * call this method to login
   *
   * @param callback the IloginCallback
   */
  public static void login(LoginCallback callback) {
    // Exceptions from login are not caught here, unlike logout.
    CNUniLoginSDKAdapter.getInstance().login(callback);
  }

  public static void logout(LogoutCallback logoutCallback) {
    // On any exception the callback gets onFail with an empty code and the message. A null
    // callback is allowed.
    try {
      CNUniLoginSDKAdapter.getInstance().logout(logoutCallback);
    } catch (Exception e) {
      CLog.e(MODULE, TAG, "logout. Exception:" + e.getMessage());
      if (logoutCallback != null) {
        logoutCallback.onFail("", "logout. Exception:" + e.getMessage());
      }
    }
  }

  /**
   * Navigate to the sdk's cnUniID list
   *
   * @param context context
   */
  public static void navToCnAccountList(Context context) {
    CNUniLoginSDKAdapter.getInstance().navToCnAccountList(context);
  }

  /**
   * Navigate to the sdk forget password interface
   *
   * @param activity activity
   */
  public static void navToForgetPassword(Activity activity) {
    CNUniLoginSDKAdapter.getInstance().navToForgetPassword(activity);
  }

  /**
   * 跳转到login sdk扫码登陆页面。
   *
   * @param activity
   * @param scene
   * @param code
   */
  public static void navToQrScanLogin(Activity activity, String scene, int code) {
    CNUniLoginSDKAdapter.getInstance().navToQrScanLogin(activity, scene, code);
  }

  /**
   * reload the dynamic config
   *
   * @param application application
   * @param inputLocale locale, language(String) and Country (CountryIndexEnums)
   */
  public static void refreshConfigure(Application application, Locale inputLocale) {
    //refresh domain
    CNUniLoginSDKAdapter.getInstance().refreshDomain();
    //change the language
    CNUniLoginSDKAdapter.getInstance().switchUILanguage(inputLocale, application);
  }


  /**
   * set the application in some globe varible if necessery
   *
   * @param application application
   */
  public static void setApplication(Application application) {
    // Changes only the stored Application; the login SDK is not reinitialized.
    mApplication = application;
  }

  public static void setListener(@Nullable LoginListener listener) {
    CNUniLoginSDKAdapter.getInstance().setListener(listener);
  }

  // No-op.
  public static void setLoginProvider(ILoginDataProvider provider) {
  }

  /**
   * Replaces the stored callback only; it is not passed on to the SDK adapter here.
   */
  public static void setLoginCallback(ILoginInitCallback loginInitCallback) {
    mLoginInitCallback = loginInitCallback;
  }

  /**
   * 切换登录SDK的界面语言
   *
   * @param inputLocale   locale : 语言（String）和 国家（CountryIndexEnums）
   * @param applicationContext application
   */
  public static void switchUILanguage(Locale inputLocale, Application applicationContext) {
    // The same language switch as refreshConfigure, without the domain refresh.
    CNUniLoginSDKAdapter.getInstance().switchUILanguage(inputLocale, applicationContext);
  }

}
