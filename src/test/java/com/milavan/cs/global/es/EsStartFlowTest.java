package com.milavan.cs.global.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.biz.RegionChoiceActivity;
import com.milavan.cnlogin.biz.h5.WebViewerActivity;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;
import com.milavan.cs.global.es.home.NewHomeActivity;
import com.milavan.cs.global.es.splash.EsSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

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

    /** Idles until the page closes, up to ten times: a sign-in hops between threads, slower on a loaded machine. */
    private static void idleUntilFinishing(android.app.Activity page) {
        for (int i = 0; i < 10 && !page.isFinishing(); i++) {
            idle();
        }
    }

    /** Signs in on the login page that the intent opens; returns the screen the app starts next. */
    private static Intent signIn(Intent toLogin) {
        assertEquals(CnUserLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue("the login page clears the task", (toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        CnUserLoginActivity login = Robolectric.buildActivity(CnUserLoginActivity.class, toLogin).setup().get();
        idle();
        View page = login.currentFragment.getView();
        if (page.findViewById(R.id.accountEdit) == null) { // the history page names the last account
            page.findViewById(R.id.loginBtn).performClick();
            idle();
            page = login.currentFragment.getView();
        }
        ((EditText) page.findViewById(R.id.accountEdit)).setText("courier01");
        ((EditText) page.findViewById(R.id.pwdEdit)).setText("secret01");
        ((CheckBox) page.findViewById(R.id.protocolCheckBox)).setChecked(true);
        page.findViewById(R.id.loginBtn).performClick();
        idleUntilFinishing(login);
        assertTrue("signed in: the login screen closes", login.isFinishing());
        return AppStart.nextStarted(login);
    }

    @Test
    public void everySignInOpensTheHome() {
        ActivityController<EsSplashActivity> splash = Robolectric.buildActivity(EsSplashActivity.class).setup();
        idle();
        Intent toHome = signIn(AppStart.nextStarted(splash.get()));
        splash.pause().stop().destroy();
        assertEquals(NewHomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue((toHome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, toHome).setup().get();
        idle();
        while (AppStart.nextStarted(home) != null) { // the home's own requests (permissions)
        }
        home.menuPopup.getContentView().findViewById(com.milavan.lds.biz.base.R.id.sign_out_area).performClick();
        idle();
        toHome = signIn(AppStart.nextStarted(home));
        assertEquals(NewHomeActivity.class.getName(), toHome.getComponent().getClassName());
    }

    @Test
    public void smsLoginTakesASpanishNumberAndItsCode() throws InterruptedException {
        CnUserLoginActivity login = Robolectric.buildActivity(CnUserLoginActivity.class).setup().get();
        idle();
        login.currentFragment.getView().findViewById(R.id.smsLoginBtn).performClick();
        idle();
        View page = login.currentFragment.getView();
        assertEquals("+34", ((TextView) page.findViewById(R.id.countryCodeTv)).getText().toString());
        ((EditText) page.findViewById(R.id.phoneEdit)).setText("612345678");
        ((CheckBox) page.findViewById(R.id.protocolCheckBox)).setChecked(true);
        page.findViewById(R.id.loginBtn).performClick();
        idle();
        page = login.currentFragment.getView();
        page.findViewById(R.id.otherLoginTypeBtn).performClick(); // the code login (ES puts the password first)
        page.findViewById(R.id.sendSmsBtn).performClick();
        idle();
        String sent = ShadowLog.getLogsForTag("LocalSignInServer").get(0).msg; // the stand-in "sends" it to the log
        assertTrue(sent, sent.matches("SMS code for \\+34 612345678: \\d{6}")); // the page takes 6 digits
        String code = sent.substring(sent.lastIndexOf(' ') + 1);
        ((EditText) page.findViewById(R.id.codeEdit)).setText(code.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.loginBtn).performClick();
        idle();
        assertEquals("wrong verification code", // refused, with the stand-in's message on the page's toast
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMsgTv)).getText().toString());
        ((EditText) page.findViewById(R.id.codeEdit)).setText(code);
        Thread.sleep(600); // the page drops a second tap on a button within 500 ms (SingleClick)
        page.findViewById(R.id.loginBtn).performClick();
        idleUntilFinishing(login);
        assertTrue("signed in: the login screen closes", login.isFinishing());
        assertEquals(NewHomeActivity.class.getName(), AppStart.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void regionPickerListsTheServedRegionsAndFindsPortugal() {
        CnUserLoginActivity login = Robolectric.buildActivity(CnUserLoginActivity.class).setup().get();
        idle();
        login.currentFragment.getView().findViewById(R.id.smsLoginBtn).performClick();
        idle();
        login.currentFragment.getView().findViewById(R.id.countrySelectBtn).performClick();
        Intent toRegions = AppStart.nextStarted(login);
        RegionChoiceActivity regions = Robolectric.buildActivity(RegionChoiceActivity.class, toRegions).setup().get();
        idle();
        assertEquals(2, regions.adapter.getItemCount());
        regions.searchEdit.setText("portu");
        idle();
        assertEquals(1, regions.searchAdapter.getItemCount());
        regions.searchRv.getChildAt(0).performClick();
        assertTrue(regions.isFinishing());
        shadowOf(login).receiveResult(toRegions, android.app.Activity.RESULT_OK, shadowOf(regions).getResultIntent());
        idle();
        assertEquals("+351", ((TextView) login.currentFragment.getView().findViewById(R.id.countryCodeTv)).getText().toString());
    }

    @Test
    public void forgetPasswordOpensTheAccountsRecoveryPage() {
        CnUserLoginActivity login = Robolectric.buildActivity(CnUserLoginActivity.class).setup().get();
        idle();
        View page = login.currentFragment.getView();
        ((EditText) page.findViewById(R.id.accountEdit)).setText("courier01");
        page.findViewById(R.id.forgetPwdBtn).performClick();
        idle();
        Intent toWeb = AppStart.nextStarted(login);
        assertEquals(WebViewerActivity.class.getName(), toWeb.getComponent().getClassName());
        assertEquals("http://localhost/account/password/recover?scene=foundpassword&lang=es_ES&tenantId=21&loginId=courier01",
                toWeb.getStringExtra("UrlKey"));
    }
}
