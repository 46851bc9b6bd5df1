package com.milavan.cnloginsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;
import com.milavan.cnloginsdk.ui.fragment.AccountUpgradeFragment;
import com.milavan.cnloginsdk.ui.fragment.BindAlipayFragment;
import com.milavan.cnloginsdk.ui.fragment.CheckFailedFragment;
import com.milavan.cnloginsdk.ui.fragment.ExistAccountFragment;
import com.milavan.cnloginsdk.ui.fragment.MobileAuthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mtopsdk.mtop.intf.MtopSetting;
import tb.AccountManager;

/** The employee account upgrade: the server's strategy picks the first page, each page's answer the next. */
@RunWith(RobolectricTestRunner.class)
public class AccountUpgradeScreenTest {

    /** Answers an API of the member server with the given data. */
    private static void answer(String api, final String data) {
        MtopSetting.setLocalAnswer(api, request -> "{\"api\":\"" + request.getApiName() + "\",\"v\":\""
                + request.getVersion() + "\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":" + data + "}}");
    }

    private static AccountUpgradeActivity open(String strategy) {
        LoginSdkTestSupport.logIn("employee3");
        answer("mtop.milavan.cnmember.account.upgradestrategy", strategy);
        return LoginSdkTestSupport.start(AccountUpgradeActivity.class, new Intent());
    }

    private static Fragment shown(AccountUpgradeActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.cnloginsdk_account_upgrade_content_frame);
    }

    @Test
    public void upgradeWithoutAnAccountAsksForAlipayAndMayContinueTheLogin() {
        AccountUpgradeActivity page = open("{\"isNeedUpgrade\":\"needUpgrade\"}");
        assertTrue(shown(page) instanceof AccountUpgradeFragment);

        page.findViewById(R.id.cnloginsdk_account_upgrade_btn).performClick();
        LoginSdkTestSupport.settle();
        assertTrue(shown(page) instanceof BindAlipayFragment);

        page.findViewById(R.id.cnloginsdk_bind_alipay_later_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aForcedUpgradeIsLeftOnlyByLoggingOut() {
        AccountUpgradeActivity page = open("{\"isNeedUpgrade\":\"forceUpgrade\"}");
        Button later = page.findViewById(R.id.cnloginsdk_account_upgrade_later_btn);
        assertEquals(page.getString(R.string.cnloginsdk_logout), later.getText().toString());

        later.performClick();
        LoginSdkTestSupport.settle();
        assertNull(AccountManager.getInstance().getSessionId());
    }

    @Test
    public void anExistingAccountIsCheckedByMobileAndAFailedCodeEndsOnTheFailurePage() {
        AccountUpgradeActivity page = open("{\"isNeedUpgrade\":\"needUpgrade\",\"accountId\":\"a-1\",\"indentityId\":\"ID-1\","
                + "\"name\":\"Ana Ruiz\",\"verify\":false,\"mobile\":\"13800001111\",\"bucEmployee\":false}");
        answer("mtop.milavan.cnmember.update.account.status", "\"ok\"");
        page.findViewById(R.id.cnloginsdk_account_upgrade_btn).performClick();
        LoginSdkTestSupport.settle();
        assertTrue(shown(page) instanceof ExistAccountFragment);
        assertEquals("Ana Ruiz", ((TextView) page.findViewById(R.id.cnloginsdk_exist_account_name)).getText().toString());

        page.findViewById(R.id.cnloginsdk_update_btn).performClick();
        LoginSdkTestSupport.settle();
        assertTrue(shown(page) instanceof MobileAuthFragment);
        assertEquals("13800001111", ((TextView) page.findViewById(R.id.cnloginsdk_current_mobile)).getText().toString());

        ((EditText) page.findViewById(R.id.cnloginsdk_sns_code_edit)).setText("000000");
        page.findViewById(R.id.cnloginsdk_mobile_check_btn).performClick();
        LoginSdkTestSupport.settle();
        assertTrue(shown(page) instanceof CheckFailedFragment);
    }
}
