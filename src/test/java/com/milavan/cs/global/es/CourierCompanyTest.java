package com.milavan.cs.global.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.widget.dialog.DialogView;
import com.milavan.ap.feature.impl.offline.OfflineTaskManager;
import com.milavan.ap.feature.intf.user.IUser;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;
import com.milavan.cs.global.es.home.NewHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A courier signs in: the member server names its employee and company, so the home asks for no company. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EsApp.class)
public class CourierCompanyTest {

    @Test
    public void signedInCourierIsAnEmployeeOfItsCompany() {
        CnUserLoginActivity login = Robolectric.buildActivity(CnUserLoginActivity.class).setup().get();
        EsStartFlowTest.idle();
        ((EditText) login.findViewById(R.id.accountEdit)).setText("courier01");
        ((EditText) login.findViewById(R.id.pwdEdit)).setText("secret01");
        ((CheckBox) login.findViewById(R.id.protocolCheckBox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        // the sign-in and then the offline start (after the data migration) run off the main thread
        for (int i = 0; i < 10 && OfflineTaskManager.getInstance().getUserId() == null; i++) {
            EsStartFlowTest.idle();
        }

        IUser user = (IUser) ARouter.getInstance().build("/ap_feature_common/user").navigation();
        // the stand-in's account is the one employee of its own company
        assertEquals(user.getAccountId(), user.getEmployeeId());
        assertEquals(user.getEmployeeId(), OfflineTaskManager.getInstance().getUserId());

        Robolectric.buildActivity(NewHomeActivity.class).setup();
        // the company comes with the full info, which the member server answers on the gateway's thread
        for (int i = 0; i < 10 && user.getEnterpriseName().isEmpty(); i++) {
            EsStartFlowTest.idle();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("the home asks to choose a company", dialog instanceof DialogView && dialog.isShowing());
        }
        assertEquals("courier01", user.getEnterpriseName());
        assertEquals(user.getAccountId(), user.getDepartmentId());
    }
}
