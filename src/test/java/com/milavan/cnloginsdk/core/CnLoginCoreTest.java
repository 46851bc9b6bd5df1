package com.milavan.cnloginsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.CNLoginSDK;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.R;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper;
import com.milavan.cnloginsdk.config.CNAppProider;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.taobao.login4android.session.LocalSignInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The login SDK's jobs: a password login through the login page gives the session to the caller, the
 * app (broadcast) and the account manager; a wrong password fails with the sign-in's code; the
 * environment picks its app key; logout clears the session; member requests are answered or fail with
 * the server's code.
 */
@RunWith(RobolectricTestRunner.class)
public class CnLoginCoreTest {

    private Application app;
    private final List<String> broadcasts = new ArrayList<>();
    private final String[] loginResult = new String[2];

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // As on a device, the app's own process is among the running ones (the SDK checks it).
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null)));
        CNAppProider provider = new CNAppProider();
        provider.setAppkey("test-key");
        CNLoginSDK sdk = CNLoginSDK.getInstance(app);
        sdk.setAppKeyIndex(0, 1, 2);
        sdk.setEnvironment(CNEvnEnum.ONLINE);
        sdk.initSDK("test-ttid", "1.0", provider);
        CNLoginSDK.loadInfo(app);
        CNLoginBroadcastHelper.registerLoginReceiver(app, recorder);
    }

    private final BroadcastReceiver recorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent.getAction());
        }
    };

    /** The receivers and the device session outlive a test; later tests must not meet them. */
    @After
    public void tearDown() throws Exception {
        unregisterSdkReceiver();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(recorder);
        app.getSharedPreferences("signin_session", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Each start of the SDK registers its sign-in receiver (CNSDKConfig.registerLoginReceiver). */
    private void unregisterSdkReceiver() throws Exception {
        Field field = CNSDKConfig.class.getDeclaredField("loginReceiver");
        field.setAccessible(true);
        LocalBroadcastManager.getInstance(app).unregisterReceiver((BroadcastReceiver) field.get(null));
    }

    private void loginOnPage(String account, String password) {
        CNLoginManager.login(app, new CnLoginCallback<String>() {
            @Override
            public void onSuccess(String sid) {
                loginResult[0] = sid;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                loginResult[1] = String.valueOf(errorCode);
            }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());
        UserLoginActivity page = Robolectric.buildActivity(UserLoginActivity.class, started).setup().get();
        ((EditText) page.findViewById(R.id.aliuser_login_account_et)).setText(account);
        ((EditText) page.findViewById(R.id.aliuser_login_password_et)).setText(password);
        ((CheckBox) page.findViewById(R.id.cnloginsdk_login_agree_protocol)).setChecked(true);
        page.findViewById(R.id.aliuser_login_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordLoginGivesTheSessionToCallerBroadcastAndManager() {
        loginOnPage("13800000000", "secret");

        assertNotNull(loginResult[0]);
        assertEquals(loginResult[0], CnAccountManager.getSid());
        assertTrue(CnAccountManager.isSessionValid());
        assertTrue(broadcasts.contains(CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name()));
        CnFullInfo fullInfo = CNLoginManager.getCnFullInfo();
        assertEquals("13800000000", fullInfo.getCnUserInfo().getName());
        assertEquals(CnAccountManager.getAccountId(), fullInfo.getCnUserInfo().getCnAccountId());
    }

    @Test
    public void wrongPasswordFailsWithTheSignInCodeAndKeepsNoSession() {
        loginOnPage("courier", "first");
        CnAccountManager.logoutWithCallback(null);
        shadowOf(Looper.getMainLooper()).idle();
        loginResult[0] = null;

        loginOnPage("courier", "other");

        assertNull(loginResult[0]);
        assertEquals(String.valueOf(LocalSignInServer.CODE_WRONG_PASSWORD), loginResult[1]);
        assertFalse(CnAccountManager.isSessionValid());
    }

    @Test
    public void environmentSwitchSignsWithThatEnvironmentsAppKey() throws Exception {
        Field instance = SecurityGuardManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.getSharedPreferences(SecurityGuardManager.PREFS, Context.MODE_PRIVATE).edit()
                .putString("appkey_0", "online-key").putString("appkey_1", "pre-key").commit();

        unregisterSdkReceiver();
        CNLoginSDK.getInstance(app).setEnvironment(CNEvnEnum.PREPARE);
        CNLoginSDK.getInstance(app).initSDK("test-ttid", "1.0", new CNAppProider());
        assertEquals("pre-key", CNSessionManager.getInstance().getAppKey());

        unregisterSdkReceiver();
        CNLoginSDK.getInstance(app).setEnvironment(CNEvnEnum.ONLINE);
        CNLoginSDK.getInstance(app).initSDK("test-ttid", "1.0", new CNAppProider());
        assertEquals("online-key", CNSessionManager.getInstance().getAppKey());
    }

    @Test
    public void logoutEndsTheServerSessionAndClearsTheLocalOne() {
        loginOnPage("courier2", "secret");
        final String sid = CnAccountManager.getSid();
        final Boolean[] loggedOut = new Boolean[1];

        CNSDKConfig.logout(app, new CnLogoutCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                loggedOut[0] = response;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                loggedOut[0] = Boolean.FALSE;
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, loggedOut[0]);
        assertFalse(CnAccountManager.isSessionValid());
        assertNull(CnAccountManager.getFullInfo());
        assertTrue(broadcasts.contains(CNLoginAction.CN_NOTIFY_LOGOUT.name()));

        // The ended session is refused by the member server.
        final int[] code = new int[1];
        MtopCNRequest.getFullInfo(app, sid, "test-key", false, new CNCommonCallBack<CnFullInfo>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                code[0] = errorCode;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocalSignInServer.CODE_SESSION_INVALID, code[0]);
    }
}
