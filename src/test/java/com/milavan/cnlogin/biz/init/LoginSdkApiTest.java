package com.milavan.cnlogin.biz.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.milavan.cnlogin.biz.LoginTestEnv;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginSdkApiTest {

    @Test
    public void loginWithoutSessionOpensTheLoginScreen() throws Exception {
        Application app = LoginTestEnv.start();
        LoginSdkApi.getInstance().login();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = Shadows.shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals(CnUserLoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
