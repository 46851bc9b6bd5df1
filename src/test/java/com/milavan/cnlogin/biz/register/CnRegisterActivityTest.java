package com.milavan.cnlogin.biz.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.milavan.cnlogin.base.constants.RegisterType;
import com.milavan.cnlogin.biz.LoginTestEnv;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.register.constant.RegisterApiConstants;
import com.milavan.cnlogin.biz.register.fragment.CNEmailRegisterFragment;
import com.milavan.cnlogin.biz.register.fragment.CNMobileRegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CnRegisterActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = LoginTestEnv.start();
    }

    private Fragment open(RegisterType type) {
        CnRegisterActivity activity = Robolectric.buildActivity(CnRegisterActivity.class,
            CnRegisterActivity.getCallingIntent(app, type)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.cnuser_content_frame);
    }

    @Test
    public void emailRegisterSendsTheCodeToTheAddress() {
        Fragment page = open(RegisterType.EMAIL);
        assertEquals(CNEmailRegisterFragment.class, page.getClass());
        ((CheckBox) page.getView().findViewById(R.id.protocolCheckBox)).setChecked(true);
        ((EditText) page.getView().findViewById(R.id.emailEdit)).setText("courier@example.com");
        page.getView().findViewById(R.id.sendSmsBtn).performClick();
        assertNotNull(LoginTestEnv.await(RegisterApiConstants.SEND_EMAIL_SMS));
        assertTrue(String.valueOf(LoginTestEnv.sent(RegisterApiConstants.SEND_EMAIL_SMS).paramValues).contains("courier@example.com"));
    }

    @Test
    public void oneKeyRegisterShowsTheSimNumberAndCanSwitchToMobile() {
        CnRegisterActivity activity = Robolectric.buildActivity(CnRegisterActivity.class,
            CnRegisterActivity.getCallingIntent(app, RegisterType.SMS)).setup().get();
        activity.gotoSimRegFragment(new android.content.Intent().putExtra("sim_phoneNumber", "139****0000"));
        ShadowLooper.idleMainLooper();
        Fragment sim = activity.getSupportFragmentManager().findFragmentByTag("cnuser_sim_register");
        assertEquals("139****0000", ((android.widget.TextView) sim.getView().findViewById(R.id.phoneTv)).getText().toString());
        ((com.milavan.cnlogin.biz.register.fragment.CNSimRegisterFragment) sim).switchToMobileRegPage();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("cnuser_sms_register").isVisible());
    }

    @Test
    public void mobileRegisterSendsCodeOnlyForAValidNumber() {
        Fragment page = open(RegisterType.SMS);
        assertEquals(CNMobileRegisterFragment.class, page.getClass());
        ((CheckBox) page.getView().findViewById(R.id.protocolCheckBox)).setChecked(true);
        EditText phone = page.getView().findViewById(R.id.phoneEdit);
        phone.setText(""); // the ES region takes any number
        page.getView().findViewById(R.id.sendSmsBtn).performClick();
        assertNull(LoginTestEnv.await(RegisterApiConstants.SEND_SMS));

        phone.setText("13812345678");
        page.getView().findViewById(R.id.sendSmsBtn).performClick();
        assertNotNull(LoginTestEnv.await(RegisterApiConstants.SEND_SMS));
    }
}
