package com.milavan.cnloginsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.ui.activity.AccountActivity;
import com.milavan.cnloginsdk.ui.activity.AlipayScanBindActivity;
import com.milavan.cnloginsdk.ui.activity.CompanyDetailActivity;
import com.milavan.cnloginsdk.ui.activity.SwitchCompanyActivity;
import com.milavan.cnloginsdk.ui.activity.UpdateAvatarActivity;
import com.milavan.cnloginsdk.ui.activity.UserCenterActivity;
import com.milavan.cnloginsdk.ui.activity.UserInfoActivity;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;
import com.milavan.cnloginsdk.ui.correctMobile.ConfirmNewMobileActivity;
import com.milavan.cnloginsdk.ui.correctMobile.MtopCNCorrectDataRequest;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.session.LocalSignInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tb.AccountManager;
import tb.VerifyCheckResult;

/** The account screens of a logged-in courier: user center, user info, companies and switching. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /** The member server's full info of the account, with two companies. */
    private static String fullInfo(mtopsdk.mtop.domain.MtopRequest request) {
        return "{\"api\":\"" + request.getApiName() + "\",\"v\":\"" + request.getVersion() + "\",\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"data\":{\"cnAccountWLUserInfo\":{\"name\":\"Ana Ruiz\",\"gender\":2,\"loginId\":\"ana.r\",\"mobile\":\"13800001111\"},"
                + "\"cnAccountWLEmployeeInfos\":["
                + "{\"employeeId\":11,\"enterpriseName\":\"North Station\",\"departmentName\":\"Sorting\",\"cpCode\":\"N1\"},"
                + "{\"employeeId\":22,\"enterpriseName\":\"South Station\",\"departmentName\":\"Pick-up\",\"cpCode\":\"S2\"}]}}}";
    }

    @Before
    public void logIn() {
        LoginSdkTestSupport.logIn("ana");
        LoginSdkTestSupport.answer(LocalSignInServer.API_FULL_INFO, AccountScreensTest::fullInfo);
    }

    @After
    public void cleanUp() {
        LoginSdkTestSupport.cleanUp();
    }

    @Test
    public void switchCompanyListsTheCompaniesAndSwitchesToTheChosenOne() {
        List<String> seen = new ArrayList<>();
        SwitchCompanyActivity page = LoginSdkTestSupport.start(SwitchCompanyActivity.class, new Intent());
        LocalBroadcastManager.getInstance(page).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getAction());
            }
        }, new IntentFilter(CNLoginAction.CN_NOTIFY_SWITCH_COMPANY.name()));
        ListView list = page.findViewById(R.id.cnloginsdk_switchcompany_list);
        assertEquals(2, list.getAdapter().getCount());

        Shadows.shadowOf(list).performItemClick(1);
        page.findViewById(R.id.cnloginsdk_switchcompany_switchbtn).performClick();
        LoginSdkTestSupport.settle();

        assertEquals(Long.valueOf(22), AccountManager.getInstance().getEmployeeId());
        assertEquals(1, seen.size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void userInfoShowsTheLoggedInUserAndOpensTheCompany() {
        UserInfoActivity page = LoginSdkTestSupport.start(UserInfoActivity.class, new Intent());
        assertEquals("Ana Ruiz", ((TextView) page.findViewById(R.id.cnloginsdk_userinfo_name)).getText().toString());
        assertEquals(page.getString(R.string.cnloginsdk_woman),
                ((TextView) page.findViewById(R.id.cnloginsdk_userinfo_gender)).getText().toString());
        ListView companies = page.findViewById(R.id.cnloginsdk_userinfo_companylist);
        assertEquals(2, companies.getAdapter().getCount());

        Shadows.shadowOf(companies).performItemClick(1);
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), next.getComponent().getClassName());
        CompanyDetailActivity detail = LoginSdkTestSupport.start(CompanyDetailActivity.class, next);
        assertEquals("South Station",
                ((TextView) detail.findViewById(R.id.cnloginsdk_companydetail_companyname)).getText().toString());
        detail.findViewById(R.id.cnloginsdk_companydetail_switch).performClick();
        LoginSdkTestSupport.settle();
        assertEquals(Long.valueOf(22), AccountManager.getInstance().getEmployeeId());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void userCenterOpensItsScreens() {
        UserCenterActivity page = LoginSdkTestSupport.start(UserCenterActivity.class, new Intent());
        page.findViewById(R.id.cnloginsdk_usercenter_userInfo).performClick();
        assertEquals(UserInfoActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountListSendsAFailedAlipayBindingToTheConfirmPage() {
        CNSDKConfig.queryFullInfo(RuntimeEnvironment.getApplication(), null);
        AccountActivity page = LoginSdkTestSupport.start(AccountActivity.class, new Intent());
        LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent(LoginAction.BIND_ALIPAY_FAILED.name())
                .putExtra("errorCode", "121104").putExtra("data", "{\"bindId\":\"b-9\"}"));
        LoginSdkTestSupport.settle();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra(WebViewActivity.URL_PARAM).endsWith("?alipayId=b-9"));
    }

    @Test
    public void alipayScanBindShowsTheCodeAndFollowsItsStatus() {
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.alipay.auth.q.r.code",
                "{\"imgUrl\":\"https://example.invalid/qr.png\",\"token\":\"t-1\"}");
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.alipay.q.r.code.status", "{\"status\":1}");
        AlipayScanBindActivity page = LoginSdkTestSupport.start(AlipayScanBindActivity.class, new Intent());
        assertEquals(View.VISIBLE, page.findViewById(R.id.alipay_authorize_container).getVisibility());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        LoginSdkTestSupport.settle();
        assertEquals(page.getString(R.string.cnloginsdk_alipay_qrcode_scaned),
                ((TextView) page.findViewById(R.id.alipay_authorize_desc)).getText().toString());
    }

    @Test
    public void avatarScreenOffersCameraAndAlbumAndAsksBeforeTheCamera() {
        UpdateAvatarActivity page = LoginSdkTestSupport.start(UpdateAvatarActivity.class, new Intent());
        Fragment menu = page.getSupportFragmentManager().findFragmentByTag("CnLoginSDK.UpdateAvatarActivity");
        LinearLayout items = menu.getView().findViewById(R.id.cnloginsdk_bottom_menu_items);
        assertEquals(2, items.getChildCount());
        assertEquals(page.getString(R.string.cnloginsdk_take_photograph), ((TextView) items.getChildAt(0)).getText().toString());

        items.getChildAt(0).performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginSdkTestSupport.settle();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Shadows.shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void aNewMobileIsConfirmedOnlyWithACodeSentToIt() {
        List<String> checked = new ArrayList<>();
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.send.sns.code", "{\"securityCode\":\"s-1\"}");
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.check.sns.code", request -> {
            checked.add(request.getApiName());
            return "{\"api\":\"" + request.getApiName() + "\",\"v\":\"" + request.getVersion()
                    + "\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":\"ok\"}}";
        });
        ConfirmNewMobileActivity page = LoginSdkTestSupport.start(ConfirmNewMobileActivity.class, new Intent());
        EditText mobile = page.findViewById(R.id.cnloginsdk_confirm_mobile_input);
        mobile.setText("13800003333");
        page.findViewById(R.id.cnloginsdk_sns_code_send).performClick();
        LoginSdkTestSupport.settle();
        assertFalse(page.findViewById(R.id.cnloginsdk_sns_code_send).isEnabled());

        mobile.setText("13800004444");
        ((EditText) page.findViewById(R.id.cnloginsdk_sns_code_edit)).setText("123456");
        page.findViewById(R.id.cnloginsdk_confirm_mobile_btn).performClick();
        LoginSdkTestSupport.settle();
        assertTrue(checked.isEmpty());
    }

    @Test
    public void aCheckOfTheAccountDataGivesTheServersAnswer() {
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.correctdata.check", "{\"passed\":true}");
        Object[] result = new Object[1];
        MtopCNCorrectDataRequest.checkCorrectData(RuntimeEnvironment.getApplication(), "name", new CNCommonCallBack<VerifyCheckResult>() {
            @Override
            public void onSuccess(VerifyCheckResult data) {
                result[0] = data;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                result[0] = errorCode;
            }
        });
        LoginSdkTestSupport.settle();
        assertTrue(((VerifyCheckResult) result[0]).isPassed());
    }

    @Test
    public void aNameCorrectedAfterTheFaceCheckIsConfirmedAndShown() {
        UserInfoActivity page = LoginSdkTestSupport.start(UserInfoActivity.class, new Intent());
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.correctdata.check", "{\"passed\":true}");
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.i.v.token.verify", "\"ok\"");
        LoginSdkTestSupport.answer("mtop.milavan.cnmember.correctdata.name", "\"ok\"");
        CNSDKConfig.verifyScene = "h5_alipay_face_verify_check";
        CNSDKConfig.completeVerify(page, "iv-1");
        LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent(LoginAction.NOTIFY_IV_SUCCESS.name()).putExtra("token", "iv-1"));
        LoginSdkTestSupport.settle();
        LoginSdkTestSupport.answer(LocalSignInServer.API_FULL_INFO, request -> fullInfo(request).replace("Ana Ruiz", "Ana Ruiz Vega"));

        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cnloginsdk_dialog_text_positiveBtn).performClick();
        LoginSdkTestSupport.settle();
        CNSDKConfig.verifyScene = null;
        assertEquals("Ana Ruiz Vega", ((TextView) page.findViewById(R.id.cnloginsdk_userinfo_name)).getText().toString());
    }
}
