package com.milavan.cnloginsdk.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnloginsdk.CNLoginSDK;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.taobao.login4android.Login;
import com.taobao.login4android.session.LocalSignInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import mtopsdk.mtop.intf.MtopSetting;
import tb.AccountManager;
import tb.ExtendedAppProvider;

/** Starts the login SDK the way the app does (CNLoginSDK.initSDK), and opens a session through the sign-in stand-in. */
public final class LoginSdkTestSupport {

    private LoginSdkTestSupport() {
    }

    public static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().clear();
        forgetLocalBroadcasts();
        ExtendedAppProvider provider = new ExtendedAppProvider();
        provider.setAppkey("login-ui-test");
        CNLoginSDK.getInstance(app).initSDK("ttid", "7.5.3", provider);
        return app;
    }

    /**
     * The local broadcast manager is a static instance that keeps the first test's application (and
     * its receivers); each test starts with its own, as a fresh app process would.
     */
    private static void forgetLocalBroadcasts() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    private static final Set<String> ANSWERED = new HashSet<>();

    /** Answers an API on the gateway stand-in, as a server would (until cleanUp). */
    public static void answer(String api, MtopSetting.LocalAnswer answer) {
        ANSWERED.add(api);
        MtopSetting.setLocalAnswer(api, answer);
    }

    /** Answers an API of the member server with the given data. */
    public static void answer(String api, final String data) {
        answer(api, request -> "{\"api\":\"" + request.getApiName() + "\",\"v\":\"" + request.getVersion()
                + "\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":" + data + "}}");
    }

    /** Undoes what a test left in static places: its gateway answers, the session and the broadcasts. */
    public static void cleanUp() {
        for (String api : ANSWERED) {
            MtopSetting.setLocalAnswer(api, null);
        }
        ANSWERED.clear();
        LocalSignInServer.start(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().clear();
        forgetLocalBroadcasts();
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
