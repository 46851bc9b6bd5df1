package com.milavan.cnlogin.biz.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
    public void emailTypeOpensEmailRegister() {
        assertEquals(CNEmailRegisterFragment.class, open(RegisterType.EMAIL).getClass());
    }

    @Test
    public void mobileRegisterSendsCodeOnlyForAValidNumber() {
        Fragment page = open(RegisterType.SMS);
        assertEquals(CNMobileRegisterFragment.class, page.getClass());
        ((CheckBox) page.getView().findViewById(R.id.protocolCheckBox)).setChecked(true);
        EditText phone = page.getView().findViewById(R.id.phoneEdit);
        phone.setText("12345");
        page.getView().findViewById(R.id.sendSmsBtn).performClick();
        assertNull(LoginTestEnv.await(RegisterApiConstants.SEND_SMS));

        phone.setText("13812345678");
        page.getView().findViewById(R.id.sendSmsBtn).performClick();
        assertNotNull(LoginTestEnv.await(RegisterApiConstants.SEND_SMS));
    }
}
