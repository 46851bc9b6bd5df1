package com.milavan.cnuni.service.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.milavan.cnlogin.base.biz.entity.CNDomainCountry;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.init.CNSite;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.LoginTestEnv;
import com.milavan.cnlogin.biz.common.config.LoginAppearanceExtensions;
import com.milavan.cnlogin.biz.init.DefaultAppProvider;
import com.milavan.cnlogin.biz.session.LoginInfoContainer;
import com.milavan.cnloginsdk.config.CNAppProider;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnloginsdk.ui.widget.SimpleCheckBox;
import com.milavan.cnuni.basic.env.CnUniEnv;
import com.milavan.cnuni.service.login.adapter.CNUniLoginInfoAdapter;
import com.milavan.cnuni.service.login.adapter.CNUniLoginSDKAdapter;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.utils.LoginSdkVersionCheck;
import com.milavan.cnuni.service.login.v2.CNLoginSDKAdapterV2;
import com.milavan.cnuni.service.login.v2.ILoginDataV2;
import com.milavan.cnuni.service.login.v7.ILoginDataV7;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tb.AccountManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Login and logout through the login service, its SDK adapter, the login SDK and the sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class CNUniLoginServiceTest {

    private Application app;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        freshProcess();
        // The app's login settings (the host's app key for the login SDK).
        final CNAppProider host = new CNAppProider();
        host.setContext(app);
        host.setAppkey("cnuni-test");
        CNUniLoginService.initLoginSdk(app, new ILoginDataProvider() {
            @Override public CnUniEnv getEnv() { return CnUniEnv.TEST; }
            @Override public String getAppVerName() { return "7.5.3"; }
            @Override public String getTTID() { return "10000001@cnuni_android_7.5.3"; }
            @Override public ILoginDataV7 getLoginDataV7() { return null; }

            @Override
            public ILoginDataV2 getLoginDataV2() {
                return new ILoginDataV2() {
                    @Override public CNLoginSytle getCustomerLoginStyle() { return null; }
                    @Override public IDataProvider getDataProvider() { return host; }
                    @Override public LoginApprearanceExtensions getCustomizedLoginAppearance() { return null; }
                };
            }
        }, null);
    }

    /**
     * Statics that an earlier test's app left (the chosen SDK adapter, the SDK's start, the local
     * broadcast manager with its receivers, the session) are reset, as a new app process has them.
     */
    public static void freshProcess() {
        CNUniLoginSDKAdapter.instance = null;
        CNUniLoginInfoAdapter.instance = null;
        setStatic(LoginSdkVersionCheck.class, "result", null);
        setStatic(CNLoginSDKAdapterV2.class, "sCNLoginSDKInitialized", false);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        AccountManager.getInstance().clear();
    }

    private static void setStatic(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private CNUniLoginService.LoginCallback loginCallback() {
        return new CNUniLoginService.LoginCallback() {
            @Override public void onSuccess() { results.add("login ok"); }
            @Override public void onFail(String code, String message) { results.add("login fail " + code); }
        };
    }

    /** Opens the sign-in page that the login started and signs in there. */
    private Activity signIn(String account, String password) {
        Intent page = null;
        // The navigator reads the login history off the main thread before it opens the page.
        for (int i = 0; i < 100 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(app).getNextStartedActivity();
            if (page == null) {
                sleep();
            }
        }
        assertNotNull("the login opens the sign-in page", page);
        assertEquals(UserLoginActivity.class.getName(), page.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(UserLoginActivity.class, page).setup().get();
        ((EditText) byName(activity, "aliuser_login_account_et")).setText(account);
        ((EditText) byName(activity, "aliuser_login_password_et")).setText(password);
        ((SimpleCheckBox) byName(activity, "cnloginsdk_login_agree_protocol")).setChecked(true);
        byName(activity, "aliuser_login_login_btn").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static View byName(Activity activity, String name) {
        View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
        assertNotNull(name, view);
        return view;
    }

    @Test
    public void wrongPasswordIsRefusedThenLoginAndLogoutGoThroughTheSdk() {
        assertTrue(CNUniLoginService.isInit());
        assertFalse(CNUniLoginService.isLogin());
        // The first sign-in of a name keeps its password; a later one with another password is refused.
        com.taobao.login4android.session.LocalSignInServer.signIn("courier01", "secret-1");
        CNUniLoginService.login(loginCallback());
        Activity page = signIn("courier01", "not-the-password");
        assertEquals("[login fail 10002]", results.toString());
        assertFalse(CNUniLoginService.isLogin());
        page.finish();
        results.clear();

        CNUniLoginService.login(loginCallback());
        signIn("courier01", "secret-1");
        assertEquals("[login ok]", results.toString());
        assertTrue(CNUniLoginService.isLogin());
        assertNotNull(CNUniLoginService.getCnSid());

        CNUniLoginService.logout(new CNUniLoginService.LogoutCallback() {
            @Override public void onSuccess() { results.add("logout ok"); }
            @Override public void onFail(String code, String message) { results.add("logout fail " + code); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[login ok, logout ok]", results.toString());
        assertFalse(CNUniLoginService.isLogin());
    }

    /** The V7 SDK's logout drops the signed-in user's cached profile even when the app set no login listener. */
    @Test
    public void v7LogoutDropsTheCachedProfileWithoutAListener() {
        freshProcess();
        CNUniLoginService.initLoginSdk(app, new ILoginDataProvider() {
            @Override public CnUniEnv getEnv() { return CnUniEnv.TEST; }
            @Override public String getAppVerName() { return "7.5.3"; }
            @Override public String getTTID() { return "10000001@cnuni_android_7.5.3"; }
            @Override public ILoginDataV2 getLoginDataV2() { return null; }

            @Override
            public ILoginDataV7 getLoginDataV7() {
                return new ILoginDataV7() {
                    @Override public CNDomainCountry getDomainCode() { return CNDomainCountry.DE; }
                    @Override public LoginAppearanceExtensions getCustomizedLoginAppearance() { return new LoginAppearanceExtensions(); }
                    @Override public DefaultAppProvider getAppProvider() { return new DefaultAppProvider(app, CNEnv.DAILY, CNSite.MILAVAN_B, "test"); }
                };
            }
        }, null);
        LoginTestEnv.start();
        SessionInfo first = new SessionInfo();
        first.setSessionId("sid-first");
        LoginInfoContainer.getInstance().saveSessionInfo(first);
        app.getSharedPreferences("com.milavan.cnuni.service.login.v7", Context.MODE_PRIVATE).edit()
                .putString("CnFullInfo", "{\"cnAccountWLUserInfo\":{\"name\":\"Courier One\"}}").commit();
        assertEquals("Courier One", CNUniLoginService.getUserName());

        CNUniLoginService.logout(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CNUniLoginService.isLogin());
        SessionInfo second = new SessionInfo();
        second.setSessionId("sid-second");
        LoginInfoContainer.getInstance().saveSessionInfo(second);
        assertNull(CNUniLoginService.getUserName());
    }
}
