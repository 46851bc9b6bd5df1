package com.milavan.cnloginsdk.wvplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnloginsdk.ui.LoginSdkTestSupport;
import com.milavan.cnloginsdk.ui.activity.UpdateAvatarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import tb.AccountManager;

/** The login SDK's JS-bridge plugins: the general gateway call and the app key. */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkPluginsTest {

    /** Keeps what the plugin answered the page. */
    static class Answers extends WVCallBackContext {
        final List<WVResult> ok = new ArrayList<>();
        final List<WVResult> failed = new ArrayList<>();

        Answers() {
            super(null);
        }

        @Override
        public void success(WVResult result) {
            ok.add(result);
        }

        @Override
        public void error(WVResult result) {
            failed.add(result);
        }
    }

    @After
    public void cleanUp() {
        LoginSdkTestSupport.cleanUp();
    }

    @Test
    public void generalCallAnswersWithTheGatewayDataOrItsError() {
        LoginSdkTestSupport.answer("mtop.test.login.echo", request ->
                "{\"api\":\"mtop.test.login.echo\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + request.getData() + "}");
        MtopCallerPlugin plugin = new MtopCallerPlugin();
        plugin.initialize(RuntimeEnvironment.getApplication(), null);
        Answers answers = new Answers();
        assertTrue(plugin.execute("generalCall",
                "{\"apiName\":\"mtop.test.login.echo\",\"needSession\":false,\"data\":{\"parcel\":\"P1\"}}", answers));
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.ok.size());
        assertTrue(answers.ok.get(0).toJsonString().contains("P1"));

        plugin.execute("generalCall", "{\"data\":{}}", answers);
        assertEquals("UNKNOWN_EXCEPTION", answers.failed.get(0).getData().get("errorCode"));
    }

    /** A call that leaves out needSession is sent like any other. */
    @Test
    public void generalCallWithoutNeedSessionIsSent() {
        LoginSdkTestSupport.answer("mtop.test.login.echo", request ->
                "{\"api\":\"mtop.test.login.echo\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + request.getData() + "}");
        MtopCallerPlugin plugin = new MtopCallerPlugin();
        plugin.initialize(RuntimeEnvironment.getApplication(), null);
        Answers answers = new Answers();
        plugin.execute("generalCall", "{\"apiName\":\"mtop.test.login.echo\",\"data\":{\"parcel\":\"P2\"}}", answers);
        ShadowLooper.idleMainLooper();
        assertEquals(0, answers.failed.size());
        assertTrue(answers.ok.get(0).toJsonString().contains("P2"));
    }

    @Test
    public void sdkPluginAnswersTheSessionAndOpensTheAvatarScreen() {
        LoginSdkTestSupport.logIn("courier5");
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CnMemberSdkPlugin plugin = new CnMemberSdkPlugin();
        plugin.initialize(page, null);
        Answers answers = new Answers();
        assertTrue(plugin.execute("getSessionId", "{}", answers));
        assertEquals(AccountManager.getInstance().getSessionId(), answers.ok.get(0).getData().get("sessionId"));

        assertTrue(plugin.execute("updateAvatar", "{}", answers));
        assertEquals(UpdateAvatarActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sdkStartRegistersItsBridgesAndGetAppKeyAnswersTheSdkAppKey() {
        android.app.Application app = LoginSdkTestSupport.init();
        AccountManager.getInstance().setAppKey("app-key-1");
        Answers answers = new Answers();
        assertTrue(android.taobao.windvane.jsbridge.WVJsBridge.getInstance()
                .callMethod(app, null, "CnMemberLogin.getAppKey", "{}", answers));
        ShadowLooper.idleMainLooper();
        assertEquals("app-key-1", answers.ok.get(0).getData().get("appKey"));
    }
}
