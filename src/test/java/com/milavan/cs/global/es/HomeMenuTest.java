package com.milavan.cs.global.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.ap.core.jsbridge.bridge.bean.ShowMenuEvent;
import com.milavan.ap.feature.impl.permission.ui.PermissionActivity;
import com.milavan.cs.global.es.home.NewHomeActivity;
import com.milavan.cs.signature.SignatureActivity;
import com.milavan.lds.biz.base.R;
import com.milavan.lds.biz.base.accs.ApAgooService;
import com.milavan.lds.biz.base.fragment.LdsWebViewUCFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.util.EventBusHelper;
import start.AppStart;

/** The home as a courier uses it: a menu entry opens its H5 page in the home, pushes, permissions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EsApp.class)
public class HomeMenuTest {

    @Test
    public void menuEntryOpensItsPage() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        EsStartFlowTest.idle();
        EventBusHelper.getInstance().post(new ShowMenuEvent());
        EsStartFlowTest.idle();
        assertTrue(home.menuPopup.isShowing());
        RecyclerView menus = home.menuPopup.getContentView().findViewById(R.id.menus);
        menus.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menus.layout(0, 0, 800, 2000);
        menus.getChildAt(1).performClick();
        EsStartFlowTest.idle();
        assertTrue(home.getUrl(), home.getUrl().endsWith("#/history-page"));
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof LdsWebViewUCFragment);
    }

    @Test
    public void tappedPushOpensItsPageOverTheOneHome() throws Exception {
        ActivityController<NewHomeActivity> home = Robolectric.buildActivity(NewHomeActivity.class).setup();
        EsStartFlowTest.idle();
        while (AppStart.nextStarted(home.get()) != null) { // the home's own requests (permissions)
        }
        String body = "{\"title\":\"New task\",\"text\":\"3 parcels\",\"exts\":{\"actionList\":[{\"timing\":[\"NOTIFICATION_CLICKED\"],"
                + "\"actionType\":\"URL_NAV\",\"bizData\":\"cnuni://milavan.com/signature_page\"}]}}";
        Robolectric.buildService(ApAgooService.class, new Intent().putExtra("id", "m1").putExtra("body", body)).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        ActivityInfo target = app.getPackageManager().getActivityInfo(tap.getComponent(), 0);
        assertEquals("the tap reaches the one home", ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        home.newIntent(tap);
        EsStartFlowTest.idle();
        assertEquals(SignatureActivity.class.getName(), AppStart.nextStarted(home.get()).getComponent().getClassName());
    }

    @Test
    public void refusedPermissionAsksOnceMoreAndCloses() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        EsStartFlowTest.idle();
        Intent ask = AppStart.nextStarted(home);
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        EsStartFlowTest.idle();
        permission.onRequestPermissionsResult(PermissionActivity.REQUEST_CODE_PERMISSIONS,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(com.milavan.ap.feature.impl.R.id.btn_confirm).performClick();
        assertTrue(permission.isFinishing());
    }
}
