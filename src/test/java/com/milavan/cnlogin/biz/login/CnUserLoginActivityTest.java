package com.milavan.cnlogin.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.base.app.AppInfo;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.security.AlibabaSecurityTokenService;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.base.service.session.login4android.session.SessionManager;
import com.milavan.cnlogin.biz.LoginTestEnv;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.login.constant.LoginApiConstants;
import com.milavan.cnlogin.biz.login.fragment.CNMobileInputLoginFragment;
import com.milavan.cnlogin.biz.login.fragment.CNPwdLoginFragment;
import com.milavan.cnlogin.biz.login.rpc.task.PwdLoginTask;
import com.milavan.cnlogin.biz.session.LoginInfoContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CnUserLoginActivityTest {

    @Before
    public void setUp() {
        LoginTestEnv.start();
    }

    private Fragment open(Intent intent) {
        CnUserLoginActivity activity = Robolectric.buildActivity(CnUserLoginActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.cnuser_content_frame);
    }

    private Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), CnUserLoginActivity.class);
    }

    @Test
    public void opensPasswordPageByDefault() {
        assertTrue(open(intent()) instanceof CNPwdLoginFragment);
    }

    @Test
    public void opensSmsPageWhenAsked() {
        Intent intent = intent();
        intent.putExtra("pageLoginType", "pageSmsLogin");
        assertTrue(open(intent) instanceof CNMobileInputLoginFragment);
    }

    @Test
    public void passwordLoginSendsEncryptedPasswordAndKeepsSession() {
        LoginTestEnv.answers.put(LoginApiConstants.PW_LOGIN, "{\"success\":true,\"action\":\"SUCCESS\",\"data\":"
            + "{\"data\":\"{\\\"sid\\\":\\\"sid-1\\\",\\\"userId\\\":\\\"1001\\\",\\\"nick\\\":\\\"courier\\\"}\",\"showLoginId\":\"courier\"}}");
        Fragment page = open(intent());
        EditText account = page.getView().findViewById(R.id.accountEdit);
        EditText pwd = page.getView().findViewById(R.id.pwdEdit);
        account.setText("courier");
        pwd.setText("secret1");
        CheckBox protocol = page.getView().findViewById(R.id.protocolCheckBox);
        protocol.setChecked(true);
        page.getView().findViewById(R.id.loginBtn).performClick();

        RpcRequest request = LoginTestEnv.await(LoginApiConstants.PW_LOGIN);
        assertNotNull(request);
        String body = String.valueOf(request.paramValues);
        assertTrue(body, body.contains("\"pwdEncrypted\":true") && !body.contains("secret1"));
        LoginTestEnv.idleUntil(() -> SessionManager.getInstance().getSid() != null);
        assertEquals("sid-1", SessionManager.getInstance().getSid());
    }

    @Test
    public void historyLoginSignsTheTimeAndSdkVersionItSends() {
        HistoryAccount account = new HistoryAccount();
        account.userId = 1001;
        account.userInputName = "courier";
        account.tokenKey = "token-key-1";
        SecurityGuardManagerWraper.putLoginHistory(account);
        LoginParam param = new LoginParam();
        param.loginAccount = "courier";
        param.loginPassword = "secret1";
        new PwdLoginTask(null, null, param, true).execute();

        RpcRequest request = LoginTestEnv.await(LoginApiConstants.PW_LOGIN);
        JSONObject info = JSON.parseObject((String) LoginTestEnv.param(request, "loginInfo"));
        String signed = DataProviderFactory.getDataProvider().getAppkey() + "&" + AppInfo.getInstance().getAndroidAppVersion()
            + "&1001&" + info.getLongValue("t") + "&" + info.getString("sdkVersion");
        assertEquals(AlibabaSecurityTokenService.sign("token-key-1", signed), info.getString("deviceTokenSign"));
    }

    @Test
    public void tokenLoginKeepsTheSessionWhenThePageClosesFirst() throws InterruptedException {
        LoginTestEnv.answers.put("mtop.milavan.cnmember.login", "{\"success\":true,\"data\":{\"sessionId\":\"sid-9\",\"cnAccountId\":9}}");
        ActivityController<CnUserLoginActivity> page = Robolectric.buildActivity(CnUserLoginActivity.class, intent()).setup();
        page.get().cnLoginPresenter.cnTokenLogin("cn-token-9");
        long end = System.currentTimeMillis() + 5000;
        while (LoginTestEnv.sent("mtop.milavan.cnmember.login") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        page.pause().stop().destroy();
        LoginTestEnv.idleUntil(() -> LoginInfoContainer.getInstance().getSessionInfo() != null);
        assertNotNull(LoginInfoContainer.getInstance().getSessionInfo());
        assertEquals("sid-9", LoginInfoContainer.getInstance().getSessionInfo().getSessionId());
    }

    @Test
    public void resultOfARegisteredLauncherArrivesWhileALoginPageIsShown() {
        CnUserLoginActivity activity = Robolectric.buildActivity(CnUserLoginActivity.class, intent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.currentFragment);
        List<ActivityResult> results = new ArrayList<>();
        activity.getActivityResultRegistry().register("pick", new ActivityResultContracts.StartActivityForResult(), results::add)
            .launch(new Intent(Intent.ACTION_PICK));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK, results.get(0).getResultCode());
    }
}
