package com.milavan.cnlogin.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.base.service.session.login4android.session.SessionManager;
import com.milavan.cnlogin.biz.LoginTestEnv;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.CountryCodeUtil;
import com.milavan.cnlogin.biz.common.widget.dialog.ProtocolCheckDialog;
import com.milavan.cnlogin.biz.login.constant.LoginApiConstants;
import com.milavan.cnlogin.biz.login.fragment.CNHistoryLoginFragment;
import com.milavan.cnlogin.biz.login.fragment.CNMobileSecLoginFragment;
import com.milavan.cnlogin.biz.login.fragment.CNSimLoginFragment;
import com.milavan.cnlogin.biz.scan.qrcode.QrcodeLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    private static final String SESSION = "{\"success\":true,\"action\":\"SUCCESS\",\"data\":"
        + "{\"data\":\"{\\\"sid\\\":\\\"sid-qr\\\",\\\"userId\\\":\\\"7\\\",\\\"nick\\\":\\\"n\\\"}\"}}";
    private CnUserLoginActivity activity;

    @Before
    public void setUp() {
        LoginTestEnv.start();
        activity = Robolectric.buildActivity(CnUserLoginActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), CnUserLoginActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private Fragment current() {
        ShadowLooper.idleMainLooper();
        return activity.currentFragment;
    }

    @Test
    public void loginWithoutAgreeingAsksForTheProtocol() {
        current().getView().findViewById(R.id.loginBtn).performClick();
        ShadowLooper.idleMainLooper();
        Fragment dialog = current().getChildFragmentManager().getFragments().get(0);
        assertTrue(dialog instanceof ProtocolCheckDialog);
    }

    @Test
    public void mobileCodePageSendsTheCode() {
        activity.gotoMobileSecFragment("13812345678", CountryCodeUtil.getCurRegionInfo(), true, false);
        Fragment page = current();
        assertTrue(page instanceof CNMobileSecLoginFragment);
        LoginTestEnv.answers.put(LoginApiConstants.SEND_SMS, "{\"success\":true,\"action\":\"SUCCESS\",\"data\":{\"extMap\":{\"smsSid\":\"s1\"}}}");
        ((android.widget.CheckBox) page.getView().findViewById(R.id.protocolCheckBox)).setChecked(true);
        page.getView().findViewById(R.id.sendSmsBtn).performClick();
        assertNotNull(LoginTestEnv.await(LoginApiConstants.SEND_SMS));
        TextView button = page.getView().findViewById(R.id.sendSmsBtn);
        LoginTestEnv.idleUntil(() -> button.getText().toString().contains("秒"));
        assertTrue(button.getText().toString().contains("秒"));
    }

    @Test
    public void historyPageShowsTheLastAccount() {
        HistoryAccount account = new HistoryAccount();
        account.userId = 5;
        account.userInputName = "courier5";
        activity.mHistoryAccount = account;
        activity.gotoHistoryLoginPage(null);
        Fragment page = current();
        assertTrue(page instanceof CNHistoryLoginFragment);
        assertEquals("courier5", ((TextView) page.getView().findViewById(R.id.accountTv)).getText().toString());
    }

    @Test
    public void oneKeyPageShowsTheSimNumber() {
        Fragment page = new CNSimLoginFragment();
        Bundle args = new Bundle();
        args.putString("sim_phoneNumber", "138****5678");
        page.setArguments(args);
        activity.addFragment(page, "cnuser_onekey_login");
        assertEquals("138****5678", ((TextView) current().getView().findViewById(R.id.phoneTv)).getText().toString());
    }

    @Test
    public void qrCodeLoginLogsInOnceConfirmed() {
        LoginTestEnv.answers.put(LoginApiConstants.GEN_QR_CODE, "{\"success\":true,\"data\":{\"token\":\"qr-1\","
            + "\"qrCodeUrl\":\"https://login.example/qr/1\",\"qrCodeImgUrl\":\"img\",\"pollMilliseconds\":2000}}");
        LoginTestEnv.answers.put(LoginApiConstants.QR_LOGIN_POLL, SESSION);
        activity.gotoQrFragment(null);
        assertTrue(current() instanceof QrcodeLoginFragment);
        assertNotNull(LoginTestEnv.await(LoginApiConstants.GEN_QR_CODE));
        assertNotNull(LoginTestEnv.await(LoginApiConstants.QR_LOGIN_POLL));
        LoginTestEnv.idleUntil(() -> "sid-qr".equals(SessionManager.getInstance().getSid()));
        assertEquals("sid-qr", SessionManager.getInstance().getSid());
    }
}
