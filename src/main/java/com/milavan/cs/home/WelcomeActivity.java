/*
 * Launch screen. `onCreate` prepares the window, web-view language handling and a seasonal
 * background. Each `onResume` checks the login session: an invalid session clears login state and
 * starts a login, while a valid session, or a login that succeeds, leads to `checkAndGo`.
 * `checkAndGo` registers the device, opens the configured home URL and finishes, at most once per
 * instance. Both `finish` and `onDestroy` clear the login callback dispatcher, and a guard flag
 * keeps that to one run.
 */
package com.milavan.cs.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.basic.navigation.Nav;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.webview.NewCNWebView;
import com.milavan.cnuni.service.webview.NewCNWebViewUC;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.lds.biz.base.activity.LDSActivity;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.config.service.AppConfigProviderService;
import com.milavan.cs.constant.CountryEnum;
import com.milavan.cs.home.service.BaseHomeService;
import com.milavan.cs.language.LanguageService;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.service.season.SeasonEnum;
import com.milavan.cs.service.season.SeasonService;
import com.milavan.cs.supplychain.SupplyChainService;
import com.milavan.cs.task.service.PreGetParcelTaskService;
import com.milavan.wenger_init.manager.OnRegisterListener;
import com.taobao.login4android.constants.LoginStatus;

import java.util.Calendar;

import app.util.DeviceRegistration;
import tb.LoginCallbackDispatcher;

public class WelcomeActivity extends LDSActivity {

    private static final String TAG = "WelcomeActivity";
    /**
     * Static, so it is shared by all instances. It turns true at the first `onCreate` that gets
     * past the two web-view setup calls, and is never reset here.
     */
    public static boolean isInit = false;

    /**
     * Written only inside the synchronized `checkAndGo`. Once it is true, later calls do nothing.
     */
    private volatile boolean hasCheckAndGo = false;
    protected Handler mHandler;
    /**
     * Guards `clearLoginWhenClose`, because both `finish` and `onDestroy` call it.
     */
    protected boolean isClearLoginWhenClose = false;
    private boolean navigatedToLogin = false;
    /**
     * `checkAndGo` proceeds only when this is true. Every caller sets it right before calling.
     */
    boolean isInited = false;

    @Override
    public void finish() {
        CLog.w(instanceId, this.getClass().getSimpleName(), "finish-Entry");
        super.finish();
        clearLoginWhenClose();
    }

    @Override
    public String getPageName() {
        return "welcome";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Set before `super.onCreate`, so the base already sees it.
            MilavanRuntime.getInstance().launchInited = true;
            super.onCreate(savedInstanceState);

            // 透明状态栏
            try {
                // Errors in this window setup are only printed, and the rest of `onCreate`
                // continues.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }


            CLog.i(TAG, "onCreate  " + this);

            final Intent intent = this.getIntent();
            mHandler = new Handler();

            BaseHomeService baseHomeService = LdsAppRuntime.getHomeService();
            navigatedToLogin = false;
            CLog.i(TAG, "isInit: " + isInit + ", baseHomeService=" + baseHomeService);
            // Both web-view variants pass their base context through the current language
            // settings.
            NewCNWebView.setBaseContextModifier(
                    baseContext -> LanguageService.getInstance().refreshLanguage(baseContext));
            NewCNWebViewUC.setBaseContextModifier(
                    baseContext -> LanguageService.getInstance().refreshLanguage(baseContext));
            isInit = true;

            // A launcher start that is not the task root while logged in just closes this screen
            if (intent != null
                    && !isTaskRoot()) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    if (CNUniLoginService.isLogin()) {
                        LogUtils.w(TAG, "Finish welcome activity on create!");
                        // This `finish` is the overridden one, so it also clears the login
                        // callbacks. The return skips the layout and background setup.
                        finish();
                        return;
                    }
                }
            }

            setContentView(R.layout.act_welcome);
            final ImageView img_background = (ImageView) findViewById(R.id.img_background);
            // Hidden here and made visible by the Runnable posted below, which runs after
            // `onCreate` has returned and the image is set.
            img_background.setVisibility(View.GONE);

            Calendar calendar = Calendar.getInstance();
            CountryEnum country = SupplyChainService.getInstance().getCurrentCountry();
            SeasonEnum seasonEnum = SeasonService.getInstance().getSeasonForCountry(calendar, country);
            CLog.i(TAG, "seasonEnum: " + seasonEnum);
            // A null or unlisted season takes the else branch and uses the spring image.
            if (seasonEnum == SeasonEnum.Spring) {
                img_background.setImageResource(R.drawable.wellcome_bg_spring);
            } else if (seasonEnum == SeasonEnum.Summer) {
                img_background.setImageResource(R.drawable.wellcome_bg_summer);
            } else if (seasonEnum == SeasonEnum.Autumn) {
                img_background.setImageResource(R.drawable.wellcome_bg_autumn);
            } else if (seasonEnum == SeasonEnum.Winter) {
                img_background.setImageResource(R.drawable.wellcome_bg_winner);
            } else {
                img_background.setImageResource(R.drawable.wellcome_bg_spring);
            }
            img_background.post(new Runnable() {
                @Override
                public void run() {
                    img_background.setVisibility(View.VISIBLE);
                }
            });
            initMockMtopHeader();
        } catch (Exception e) {
            LogUtils.e(TAG, "onCreate exception!", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CLog.i(TAG, "onDestroy");
        // Does nothing if `finish` has already cleared.
        clearLoginWhenClose();
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.i(TAG, "onResume " + this);
        // Runs on every resume, including a return from the login flow, so the session is checked
        // again each time.
        waitForToHome();
    }

    @Override
    public void onStop() {
        super.onStop();
        CLog.i(TAG, "onStop  " + this);
    }

    protected void clearLoginWhenClose() {
        if (isClearLoginWhenClose) {
            return;
        }
        // The flag is set before the clear, so a second call returns early.
        isClearLoginWhenClose = true;
        LoginCallbackDispatcher.getInstance().clear();
    }

    private void navigateToLogin() {
        CLog.i(TAG, "navigateToLogin LoginManager.isLogin():" + CNUniLoginService.isLogin());

        navigatedToLogin = true;
        // Any existing login state is dropped before a new login starts.
        CNUniLoginService.clearLogin();
        final long time1 = System.currentTimeMillis();
        CLog.w(instanceId, this.getClass().getSimpleName(), "navigateToLogin,DataTrace,time1=" + time1);

        CNUniLoginService.LoginCallback loginCallback = new CNUniLoginService.LoginCallback() {

            @Override
            public void onFail(String code, String msg) {
                LogUtils.e(TAG, "Login failure! code: " + code + ", message: " + msg);
                CLog.e(WelcomeActivity.class.getSimpleName() + "$LoginCallback", TAG, "onFail. code=" + code + ",msg=" + msg);

                // Even after a failure callback, an active login counts as success and goes
                // straight to home.
                if (CNUniLoginService.isLogin()) {
                    isInited = true;
                    checkAndGo(true);
                } else if (code.equals("186011")) {

                    finish();
                } else {
                    CNUniLoginService.logout(new CNUniLoginService.LogoutCallback() {
                        @Override
                        public void onFail(String code, String msg) {
                            LogUtils.i(TAG, "logout fail---autoLogin fail");
                        }

                        @Override
                        public void onSuccess() {
                            LogUtils.i(TAG, "logout success---autoLogin fail");
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                final long time2 = System.currentTimeMillis();
                LogUtils.i(TAG, "Login success. rt: " + (time2 - time1));
                CLog.w(WelcomeActivity.class.getSimpleName() + "LoginCallback", "onSuccess", "Entry,time2=" + time2);

                // Fetches delivery task data before moving to the home page.
                PreGetParcelTaskService.getInstance().preGetDeliveryTaskListData();

                isInited = true;
                checkAndGo(true);
            }
        };
        LoginStatus.resetLoginFlag();
        // The dispatcher is cleared before the new callback is handed to `login`.
        LoginCallbackDispatcher.getInstance().clear();
        CNUniLoginService.login(loginCallback);
        LogUtils.i(TAG, "Start login......");

    }

    private void moneRegister() {
        try {
            // A one-element array keeps a mutable counter that the anonymous listener can change.
            // It counts attempts across retries.
            final int[] times = {0};
            DeviceRegistration.register(getApplicationContext(), new OnRegisterListener() {
                @Override
                public void onSuccess(String apdid, String tid) {
                    CLog.i(TAG, "设备注册成功");
                }
                @Override
                public void onError(String msg) {
                    CLog.e(TAG, "设备注册失败: " + "失败次数: " + times[0] + ", 失败原因: " + msg);
                    times[0]++;
                    // retry registration at most twice
                    if (times[0] <= 2) {
                        try {
                            // Passes the same listener again, so `times` keeps counting across
                            // attempts.
                            DeviceRegistration.register(getApplicationContext(),this);
                        } catch (Throwable e) {
                            CLog.e(TAG, "设备注册失败: " + e.getMessage(), e);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            CLog.e(TAG, "设备注册失败: " + e.getMessage(), e);
        }
    }

    private void waitForToHome() {
        boolean isLogin = CNUniLoginService.checkSessionValid();
        if (!isLogin) {
            LogUtils.i(TAG, "Login sdk is inited, navigate to login.");
            navigateToLogin();
        } else {
            isInited = true;
            checkAndGo(false);
        }
    }

    private void gotoHomePage() {

        moneRegister();

        // `appProvider` is dereferenced without a null check.
        IAppProvider appProvider = AppConfigProviderService.getInstance().getAppProvider();
        LogUtils.i(TAG, "Home page url :" + appProvider.getHomePageUrl());
        LogUtils.i(TAG, "Jump to home......");
        Nav.from(WelcomeActivity.this).toUri(appProvider.getHomePageUrl());
    }

    private synchronized void checkAndGo(boolean finishImmediately) {
        LogUtils.i(TAG, "Do check and go. isInited: " + isInited + ", hasCheckAndGo: " +
                hasCheckAndGo + ", finishImmediately="+finishImmediately);
        // `synchronized` together with `hasCheckAndGo` means that when the resume path and a login
        // callback both arrive, only the first one navigates.
        if (isInited && !hasCheckAndGo) {
            hasCheckAndGo = true;
            isFinishWhenNotAtTopOfStack = true;
            // Login callbacks pass true and navigate now. The resume path passes false and waits
            // 500 ms on the handler from `onCreate`.
            if (finishImmediately) {
                gotoHomePage();
                finish();
            } else {
                mHandler.postDelayed(new Runnable() {

                    @Override public void run() {
                        gotoHomePage();
                        finish();
                    }
                }, 500);
            }
        }
    }
}
