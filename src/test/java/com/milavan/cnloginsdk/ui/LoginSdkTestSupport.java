package com.milavan.cnloginsdk.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.milavan.cnloginsdk.CNLoginSDK;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.taobao.login4android.Login;
import com.taobao.login4android.session.LocalSignInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import tb.AccountManager;
import tb.ExtendedAppProvider;

/** Starts the login SDK the way the app does (CNLoginSDK.initSDK), and opens a session through the sign-in stand-in. */
public final class LoginSdkTestSupport {

    private LoginSdkTestSupport() {
    }

    public static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        // Android lists the app's own process; the SDK's login receiver looks itself up there.
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
                Collections.singletonList(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null)));
        AccountManager.getInstance().clear();
        ExtendedAppProvider provider = new ExtendedAppProvider();
        provider.setAppkey("login-ui-test");
        CNLoginSDK.getInstance(app).initSDK("ttid", "7.5.3", provider);
        return app;
    }

    /** Signs the account in and trades its one-time token for the SDK's session. */
    public static void logIn(String account) {
        Application app = init();
        Login.onSignedIn(LocalSignInServer.signIn(account, "secret"));
        CNSDKConfig.loginWithOneTimeToken(app, new CNCommonCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        settle();
    }

    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    public static <T extends Activity> T start(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        T activity = controller.setup().get();
        settle();
        return activity;
    }
}
