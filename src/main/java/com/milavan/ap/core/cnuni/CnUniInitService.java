/*
 * Sets up the CnUni services and their login SDK. Callers build an InitLoginParam and wrap it in
 * an InitParam through the nested builders, then pass it to initCnUni. initCnUni takes the
 * application from MilavanRuntime, sets up logging and the core service, and hands the login
 * options to initCNLoginSDK. initCNLoginSDK starts the login SDK with the data provider and init
 * callback, attaches the listener, matches the login UI to the app language and registers
 * lifecycle callbacks that style the login activity's system bars.
 */
package com.milavan.ap.core.cnuni;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.android.log.CNLog;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.ap.runtime.enums.AppEnvEnum;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;
import com.milavan.cnuni.service.CnUniCoreService;
import com.milavan.cnuni.service.CnUniSettings;
import com.milavan.cnuni.service.login.R;
import com.milavan.cnuni.service.login.adapter.CNUniLoginSDKAdapter;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.callback.ILoginInitCallback;
import com.milavan.cnuni.service.login.callback.LoginListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Locale;

public class CnUniInitService {


  /**
   * Holds only the login options. initLoginParam must be set before initCnUni runs, because
   * initCNLoginSDK reads its fields directly.
   */
  public static class InitParam {
    public InitLoginParam initLoginParam;

    public InitParam() {
    }

    public InitParam(InitParamBuilder<?, ?> builder) {
      this.initLoginParam = builder.initLoginParam;
    }

    public static InitParamBuilder<?, ?> builder() {
      return new InitParamBuilderImpl();
    }

    /**
     * Self-typed builder: B is the concrete builder type, so each setter returns it through self()
     * and chains keep that type. C is the type that build() produces.
     */
    public abstract static class InitParamBuilder<C extends InitParam, B extends InitParamBuilder<C, B>> {
      private InitLoginParam initLoginParam;

      public B initLoginParam(InitLoginParam initLoginParam) {
        this.initLoginParam = initLoginParam;
        return self();
      }

      public abstract B self();

      public abstract C build();

      @Override
      public String toString() {
        return "CnUniInitService.InitParam.InitParamBuilder(initLoginParam=" + this.initLoginParam + ")";
      }
    }

    /**
     * The only concrete builder, with a private constructor, so instances come from
     * InitParam.builder(). Because builder() returns wildcards, build() is typed as a capture of ?
     * extends InitParam, which still assigns to an InitParam.
     */
    public static final class InitParamBuilderImpl extends InitParamBuilder<InitParam, InitParamBuilderImpl> {
      private InitParamBuilderImpl() {
      }

      @Override
      public InitParamBuilderImpl self() {
        return this;
      }

      @Override
      public InitParam build() {
        return new InitParam(this);
      }
    }
  }

  /**
   * Login options. Any field left unset stays null and is passed as null into the SDK calls in
   * initCNLoginSDK.
   */
  public static class InitLoginParam {
    public AppEnvEnum appEnvEnum;
    public ILoginInitCallback initCallback;
    public LoginListener loginListener;
    public ILoginDataProvider loginDataProvider;

    public InitLoginParam() {
    }

    public InitLoginParam(InitLoginParamBuilder<?, ?> builder) {
      this.appEnvEnum = builder.appEnvEnum;
      this.initCallback = builder.initCallback;
      this.loginListener = builder.loginListener;
      this.loginDataProvider = builder.loginDataProvider;
    }

    public static InitLoginParamBuilder<?, ?> builder() {
      return new InitLoginParamBuilderImpl();
    }

    /**
     * Same self-typed pattern as InitParamBuilder. Each setter stores one field and returns
     * self(), and calling a setter twice keeps the last value.
     */
    public abstract static class InitLoginParamBuilder<C extends InitLoginParam, B extends InitLoginParamBuilder<C, B>> {
      private AppEnvEnum appEnvEnum;
      private ILoginInitCallback initCallback;
      private LoginListener loginListener;
      private ILoginDataProvider loginDataProvider;

      public B appEnvEnum(AppEnvEnum appEnvEnum) {
        this.appEnvEnum = appEnvEnum;
        return self();
      }

      public B initCallback(ILoginInitCallback initCallback) {
        this.initCallback = initCallback;
        return self();
      }

      public B loginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return self();
      }

      public B loginDataProvider(ILoginDataProvider loginDataProvider) {
        this.loginDataProvider = loginDataProvider;
        return self();
      }

      public abstract B self();

      public abstract C build();

      @Override
      public String toString() {
        return "CnUniInitService.InitLoginParam.InitLoginParamBuilder(appEnvEnum=" + this.appEnvEnum
          + ", initCallback=" + this.initCallback + ", loginListener=" + this.loginListener
          + ", loginDataProvider=" + this.loginDataProvider + ")";
      }
    }

    /**
     * The private constructor leaves InitLoginParam.builder() as the only way to get one.
     */
    public static final class InitLoginParamBuilderImpl
      extends InitLoginParamBuilder<InitLoginParam, InitLoginParamBuilderImpl> {
      private InitLoginParamBuilderImpl() {
      }

      @Override
      public InitLoginParamBuilderImpl self() {
        return this;
      }

      @Override
      public InitLoginParam build() {
        return new InitLoginParam(this);
      }
    }
  }


  /**
   * The steps run in this order: SDK init, listener, UI language, lifecycle registration. Each
   * call registers another lifecycle callback, so calling this more than once styles each login
   * activity once per registration.
   */
  public static void initCNLoginSDK(InitLoginParam initLoginParam) {
    //初始化CNLogin SDK
    CnUniCoreService.initCNLoginSDK(initLoginParam.loginDataProvider, initLoginParam.initCallback);
    //设置登录的listener
    CNUniLoginSDKAdapter.getInstance().setListener(initLoginParam.loginListener);

    // The login UI language is set from the app's current Locale, read once at this point.
    Locale currentAppLanguage = LanguageUtils.getInstance().getCurrentAppLanguage();
    CNUniLoginSDKAdapter.getInstance().switchUILanguage(currentAppLanguage, MilavanRuntime.getInstance().getApplication());
    // 登录界面沉浸
    MilavanRuntime.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Only CnUserLoginActivity is styled, at creation: white status and navigation bars with
        // dark icons.
        if (activity instanceof CnUserLoginActivity) {
          ImmersionBar.with(activity)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .init();
        }
      }

      // The remaining lifecycle callbacks are empty and exist only to satisfy the interface.
      @Override
      public void onActivityStarted(@NonNull Activity activity) {

      }

      @Override
      public void onActivityResumed(@NonNull Activity activity) {

      }

      @Override
      public void onActivityPaused(@NonNull Activity activity) {

      }

      @Override
      public void onActivityStopped(@NonNull Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(@NonNull Activity activity) {

      }
    });


  }


  /**
   * MilavanRuntime must already hold the application. Logging and the core service are set up
   * before the login SDK, and the loading-mask setting is turned off last.
   */
  public static void initCnUni(InitParam initParam) {
    Application application = MilavanRuntime.getInstance().getApplication();
    CNLog.init(application, "cnlog");
    CnUniCoreService.init(application);
    initCNLoginSDK(initParam.initLoginParam);
    CnUniSettings.setEnableActivityLoadingMask(false);
  }


}
