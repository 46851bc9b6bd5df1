package com.milavan.cnlogin.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnlogin.biz.LoginTestEnv;
import com.milavan.cnlogin.biz.cnloginsdk.ui.activity.UpdateAvatarActivity;
import com.milavan.cnlogin.biz.common.model.CommonCallback;
import com.milavan.cnlogin.biz.cnloginsdk.ui.widget.UpdateAvatarBottomMenuDialog;
import com.milavan.cnlogin.biz.h5.HtmlActivity;
import com.milavan.cnlogin.biz.member.activity.PermissionRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginSideScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = LoginTestEnv.start();
    }

    @Test
    public void loginFailureReachesTheHostAsLoginAction() {
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("NOTIFY_LOGIN_FAILED"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.ali.user.sdk.login.FAIL").putExtra("errorCode", 7));
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
        assertEquals(7, heard.get(0).getIntExtra("errorCode", 0));
    }

    @Test
    public void loginFailureIsReportedAsFailureNotCancel() {
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("CNM_NOTIFY_LOGIN_FAILED"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.ali.user.sdk.login.FAIL")
            .putExtra("errorCode", 7).putExtra("message", "wrong password"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
    }

    @Test
    public void ssoTokenGoesToNoAppWhoseSignatureIsNotTrusted() {
        LoginTestEnv.answers.put("com.taobao.mtop.mLoginTokenService.applySsoTokenV2", "{\"success\":true,\"data\":\"sso-1\"}");
        PackageInfo quickApp = new PackageInfo();
        quickApp.packageName = "com.example.quickapp";
        quickApp.signatures = new Signature[]{new Signature("0a0b0c")};
        Shadows.shadowOf(app.getPackageManager()).installPackage(quickApp);
        ComponentName engine = new ComponentName("com.example.quickapp", "com.example.quickapp.Launcher");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(engine);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("hap");
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(engine, filter);
        List<Integer> failures = new ArrayList<>();
        LoginController.getInstance().navByScheme("slave", "quick1", "https://pages.example/", null, new CommonCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int code, String message) {
                failures.add(code);
            }
        });
        LoginTestEnv.await("com.taobao.mtop.mLoginTokenService.applySsoTokenV2");
        assertEquals(java.util.Collections.singletonList(1002), failures);
    }

    @Test
    public void realPersonCheckExplainsTheCameraFirst() {
        HtmlActivity webPage = Robolectric.buildActivity(HtmlActivity.class).setup().get();
        PermissionRequestActivity.open(webPage, "courier", new WVCallBackContext(null));
        Intent started = Shadows.shadowOf(webPage).getNextStartedActivity();
        Robolectric.buildActivity(PermissionRequestActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void deniedCameraStillAnswersThePage() {
        HtmlActivity webPage = Robolectric.buildActivity(HtmlActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        PermissionRequestActivity.open(webPage, "courier", new WVCallBackContext(null) {
            @Override
            public void success(String result) {
                answers.add(result);
            }
        });
        Intent started = Shadows.shadowOf(webPage).getNextStartedActivity();
        PermissionRequestActivity page = Robolectric.buildActivity(PermissionRequestActivity.class, started).setup().get();
        page.onRequestPermissionsResult(PermissionRequestActivity.REQUEST_RP_AUTH_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).contains("\"success\":\"false\""));
    }

    @Test
    public void avatarPageOffersCameraAndAlbum() {
        UpdateAvatarActivity page = Robolectric.buildActivity(UpdateAvatarActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateAvatarBottomMenuDialog));
    }

    @Test
    public void activationPageBackCancelsTheActivation() {
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("CN_NOTIFY_ACCOUNT_ACTIVATE_CANCEL"));
        com.milavan.cnlogin.biz.cnloginsdk.ui.activity.WebViewActivity page = Robolectric.buildActivity(
            com.milavan.cnlogin.biz.cnloginsdk.ui.activity.WebViewActivity.class,
            new Intent().putExtra("url_param", "https://login.example/activate")).setup().get();
        page.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void htmlPageHandsOtherSchemesToTheSystem() {
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class,
            new Intent(app, HtmlActivity.class).putExtra("UrlKey", "https://login.example/help")).setup().get();
        assertTrue(page.shouldOverrideUrlLoading("tel:95338"));
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(page.isFinishing());
    }
}
