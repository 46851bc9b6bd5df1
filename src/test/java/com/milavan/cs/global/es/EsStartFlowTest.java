package com.milavan.cs.global.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;
import com.milavan.cs.global.es.home.NewHomeActivity;
import com.milavan.cs.global.es.splash.EsSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppStart;

/** The app's start as a new courier meets it: splash, login page, sign-in through the stand-in, home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EsApp.class)
public class EsStartFlowTest {

    /** Lets the app's posted and delayed work run, as the device would in about two seconds. */
    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void splashGoesToLoginThenHomeAfterSignIn() {
        ActivityController<EsSplashActivity> splash = Robolectric.buildActivity(EsSplashActivity.class).setup();
        idle();
        Intent toLogin = AppStart.nextStarted(splash.get());
        assertEquals("nobody logged in: the login screen opens",
                CnUserLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        splash.pause().stop();

        CnUserLoginActivity login = Robolectric.buildActivity(CnUserLoginActivity.class, toLogin).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.accountEdit)).setText("courier01");
        ((EditText) login.findViewById(R.id.pwdEdit)).setText("secret01");
        ((CheckBox) login.findViewById(R.id.protocolCheckBox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        idle();
        assertTrue("signed in: the login screen closes", login.isFinishing());

        splash.restart().resume();
        idle();
        Intent toHome = AppStart.nextStarted(splash.get());
        assertEquals(NewHomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
