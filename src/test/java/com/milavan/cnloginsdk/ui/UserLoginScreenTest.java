package com.milavan.cnloginsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.ui.fragment.CNUserLoginFragment;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileLoginFragment;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileRegisterFragment;
import com.milavan.cnloginsdk.ui.fragment.CnOneKeyLoginFragment;
import com.milavan.cnloginsdk.ui.widget.SimpleCheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tb.AccountManager;

/** The SDK's password login page, hosted by the sign-in SDK's login screen. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginScreenTest {

    @After
    public void cleanUp() {
        LoginSdkTestSupport.cleanUp();
    }

    private UserLoginActivity openLoginPage() {
        LoginSdkTestSupport.init();
        UserLoginActivity page = LoginSdkTestSupport.start(UserLoginActivity.class, new Intent());
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof CNUserLoginFragment);
        return page;
    }

    private static void type(View root, String account, String password) {
        ((EditText) root.findViewById(R.id.aliuser_login_account_et)).setText(account);
        ((EditText) root.findViewById(R.id.aliuser_login_password_et)).setText(password);
    }

    @Test
    public void passwordLoginOpensTheSdkSessionAndClosesThePage() {
        UserLoginActivity page = openLoginPage();
        View root = page.getSupportFragmentManager().getFragments().get(0).getView();
        type(root, "courier7", "pw-7");
        ((SimpleCheckBox) root.findViewById(R.id.cnloginsdk_login_agree_protocol)).setChecked(true);
        root.findViewById(R.id.aliuser_login_login_btn).performClick();
        LoginSdkTestSupport.settle();

        assertNotNull(AccountManager.getInstance().getSessionId());
        assertEquals("courier7", AccountManager.getInstance().getUserInfo().getName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginWaitsForTheAgreementsAndRefusesAWrongPassword() {
        UserLoginActivity page = openLoginPage();
        View root = page.getSupportFragmentManager().getFragments().get(0).getView();
        type(root, "courier8", "pw-8");
        root.findViewById(R.id.aliuser_login_login_btn).performClick();
        LoginSdkTestSupport.settle();
        assertEquals(page.getString(R.string.cnloginsdk_checkout_protocol_tip), ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getInstance().getSessionId());

        com.taobao.login4android.session.LocalSignInServer.signIn("courier8", "pw-8");
        ((SimpleCheckBox) root.findViewById(R.id.cnloginsdk_login_agree_protocol)).setChecked(true);
        type(root, "courier8", "not-the-password");
        root.findViewById(R.id.aliuser_login_login_btn).performClick();
        LoginSdkTestSupport.settle();
        assertNull(AccountManager.getInstance().getSessionId());
        assertFalse(page.isFinishing());
    }

    @Test
    public void smsPageWaitsForTheAgreementsAndSwitchesToPasswordLogin() {
        LoginSdkTestSupport.init();
        UserLoginActivity page = LoginSdkTestSupport.start(UserLoginActivity.class,
                new Intent().putExtra("pageLoginType", "pageSmsLogin"));
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof CNUserMobileLoginFragment);
        View root = page.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) root.findViewById(R.id.aliuser_login_mobile_et)).setText("13800001111");
        root.findViewById(R.id.aliuser_login_send_smscode_btn).performClick();
        assertEquals(page.getString(R.string.cnloginsdk_checkout_protocol_tip), ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.aliuser_login_switch_pwdlogin).performClick();
        LoginSdkTestSupport.settle();
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof CNUserLoginFragment);
    }

    @Test
    public void registerAndOneKeyPagesWaitForTheAgreements() {
        LoginSdkTestSupport.init();
        AliUserRegisterActivity register = LoginSdkTestSupport.start(AliUserRegisterActivity.class, new Intent());
        View root = register.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(register.getSupportFragmentManager().getFragments().get(0) instanceof CNUserMobileRegisterFragment);
        root.findViewById(R.id.aliuser_register_send_smscode_btn).performClick();
        assertEquals(register.getString(R.string.cnloginsdk_checkout_protocol_tip), ShadowToast.getTextOfLatestToast());

        UserLoginActivity oneKey = LoginSdkTestSupport.start(UserLoginActivity.class, new Intent()
                .putExtra("pageLoginType", "pageOnekeyLogin").putExtra("number", "138****1111")
                .putExtra("protocolName", "Carrier terms").putExtra("protocolURL", "https://example.invalid/terms"));
        root = oneKey.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(oneKey.getSupportFragmentManager().getFragments().get(0) instanceof CnOneKeyLoginFragment);
        assertEquals("138****1111", ((TextView) root.findViewById(R.id.aliuser_onekey_login_number)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.cnloginsdk_onekey_login_protocol)).getText().toString().contains("Carrier terms"));
        ShadowToast.reset();
        root.findViewById(R.id.aliuser_onekey_login_btn).performClick();
        assertEquals(oneKey.getString(R.string.cnloginsdk_checkout_protocol_tip), ShadowToast.getTextOfLatestToast());
    }
}
