package com.milavan.cnloginsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;
import com.milavan.cnloginsdk.ui.fragment.AccountUpgradeFragment;
import com.milavan.cnloginsdk.ui.fragment.AlipayBindedFragment;
import com.milavan.cnloginsdk.ui.fragment.BindAlipayFragment;
import com.milavan.cnloginsdk.ui.fragment.CheckFailedFragment;
import com.milavan.cnloginsdk.ui.fragment.ExistAccountFragment;
import com.milavan.cnloginsdk.ui.fragment.MobileAuthFragment;
import com.milavan.cnloginsdk.ui.fragment.MultiAccountFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import tb.AccountManager;

/** The employee account upgrade: the server's strategy picks the first page, each page's answer the next. */
@RunWith(RobolectricTestRunner.class)
public class AccountUpgradeScreenTest {

    private static AccountUpgradeActivity open(String strategy) {
        LoginSdkTestSupport.logIn("employee3");
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.account.upgradestrategy", strategy);
        return LoginSdkTestSupport.start(AccountUpgradeActivity.class, new Intent());
    }

    @After
    public void cleanUp() {
        LoginSdkTestSupport.cleanUp();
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
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.update.account.status", "\"ok\"");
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

    @Test
    public void multiAccountChoiceIsSentAndAnAlipayBoundElsewhereIsShown() {
        AccountUpgradeActivity page = open("{\"isNeedUpgrade\":\"needUpgrade\"}");
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.select.account", "{\"status\":\"CHANGE_ALIPAY\","
                + "\"accounts\":[{\"accountId\":\"a-2\",\"name\":\"Ana R.\",\"mobile\":\"13800002222\"}]}");
        ArrayList<CnAccountsInfo> accounts = new ArrayList<>();
        for (String id : new String[]{"a-1", "a-2"}) {
            CnAccountsInfo account = new CnAccountsInfo();
            account.setAccountId(id);
            account.setName("Ana " + id);
            accounts.add(account);
        }
        MultiAccountFragment fragment = MultiAccountFragment.newInstance(accounts);
        fragment.setEventListener(page);
        page.getSupportFragmentManager().beginTransaction()
                .replace(R.id.cnloginsdk_account_upgrade_content_frame, fragment).commitNow();

        page.findViewById(R.id.cnloginsdk_multi_account_selected_one).performClick();
        assertEquals(page.getString(R.string.cnloginsdk_choose_account), ShadowToast.getTextOfLatestToast());

        ListView list = page.findViewById(R.id.cnloginsdk_multi_account_list);
        Shadows.shadowOf(list).performItemClick(1);
        page.findViewById(R.id.cnloginsdk_multi_account_selected_one).performClick();
        LoginSdkTestSupport.settle();
        assertTrue(shown(page) instanceof AlipayBindedFragment);
        assertEquals("Ana R.", ((TextView) page.findViewById(R.id.cnloginsdk_alipay_binded_name)).getText().toString());
    }

    @Test
    public void anAlipayBoundElsewhereWithoutAccountsKeepsTheChoice() {
        AccountUpgradeActivity page = open("{\"isNeedUpgrade\":\"needUpgrade\"}");
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.select.account", "{\"status\":\"CHANGE_ALIPAY\",\"accounts\":[]}");
        ArrayList<CnAccountsInfo> accounts = new ArrayList<>();
        CnAccountsInfo account = new CnAccountsInfo();
        account.setAccountId("a-1");
        accounts.add(account);
        MultiAccountFragment fragment = MultiAccountFragment.newInstance(accounts);
        fragment.setEventListener(page);
        page.getSupportFragmentManager().beginTransaction()
                .replace(R.id.cnloginsdk_account_upgrade_content_frame, fragment).commitNow();

        Shadows.shadowOf((ListView) page.findViewById(R.id.cnloginsdk_multi_account_list)).performItemClick(0);
        page.findViewById(R.id.cnloginsdk_multi_account_selected_one).performClick();
        LoginSdkTestSupport.settle();
        assertTrue(shown(page) instanceof MultiAccountFragment);
    }
}
