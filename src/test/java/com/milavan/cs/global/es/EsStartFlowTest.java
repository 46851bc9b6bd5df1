package com.milavan.cs.global.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.ap.core.jsbridge.bridge.bean.ShowMenuEvent;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;
import com.milavan.cs.global.es.home.NewHomeActivity;
import com.milavan.cs.global.es.splash.EsSplashActivity;
import com.milavan.lds.biz.base.R;
import com.milavan.lds.biz.base.fragment.LdsWebViewUCFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.util.EventBusHelper;

/** The start as a courier sees it: splash -> login (nobody logged in) -> signed in -> home; a home menu entry opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EsApp.class)
public class EsStartFlowTest {

    private static void idle() {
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
    public void splashGoesToLoginThenHome() {
        ActivityController<EsSplashActivity> splash = Robolectric.buildActivity(EsSplashActivity.class).setup();
        idle();
        Intent toLogin = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("nobody logged in: the login screen opens", toLogin);
        assertEquals(CnUserLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        splash.pause().stop();

        // the login screen signs the courier in: the login SDK takes the session the sign-in server gave
        CnUserLoginActivity login = Robolectric.buildActivity(CnUserLoginActivity.class, toLogin).setup().get();
        idle();
        SessionInfo session = new SessionInfo();
        session.setSessionId("sid-1");
        session.setCnAccountId(1001L);
        session.setEmployeeId(2002L);
        LoginManager.getInstance().handleLoginSuccess(session, false);
        login.finish();
        idle();

        splash.restart().start().resume();
        idle();
        Intent toHome = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("logged in: the home screen opens", toHome);
        assertEquals(NewHomeActivity.class.getName(),
                splash.get().getPackageManager().resolveActivity(toHome, 0).activityInfo.name);
    }

    @Test
    public void menuEntryOpensItsPage() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        idle();
        EventBusHelper.getInstance().post(new ShowMenuEvent());
        idle();
        assertTrue(home.menuPopup.isShowing());
        RecyclerView menus = home.menuPopup.getContentView().findViewById(R.id.menus);
        menus.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menus.layout(0, 0, 800, 2000);
        menus.getChildAt(1).performClick();
        idle();
        assertTrue(home.getUrl(), home.getUrl().endsWith("#/history-page"));
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof LdsWebViewUCFragment);
    }
}
