package com.milavan.cnloginsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.ui.activity.RecognizeActivity;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;
import com.milavan.cnloginsdk.ui.fragment.CheckFailedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The login SDK's screens that run without its core: web view, face recognition, check-failed tips. */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkScreensTest {

    private static <T extends android.app.Activity> T start(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void webViewShowsTitleLoadsUrlAndBackCancels() {
        Intent intent = new Intent().putExtra(WebViewActivity.URL_PARAM, "https://example.invalid/activate")
                .putExtra(WebViewActivity.TITLE_PARAM, "Activate");
        intent.setClassName("com.milavan.cs.global.es", WebViewActivity.class.getName());
        List<String> actions = new ArrayList<>();
        WebViewActivity activity = start(WebViewActivity.class, intent);
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                actions.add(i.getAction());
            }
        }, new IntentFilter(CNLoginAction.CN_NOTIFY_ACCOUNT_ACTIVATE_CANCEL.name()));
        assertEquals("Activate", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) activity.findViewById(R.id.root_contaniner)).getChildAt(0);
        assertEquals("https://example.invalid/activate", Shadows.shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.back_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(1, actions.size());
    }

    @Test
    public void recognizeClosesWhenTheAuditEnds() {
        RecognizeActivity activity = start(RecognizeActivity.class, new Intent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkFailedShowsTheTipOfItsCodeAndContinues() {
        FragmentActivity host = start(FragmentActivity.class, new Intent());
        CheckFailedFragment fragment = CheckFailedFragment.newInstance(CheckFailedFragment.UNBIND_MOBILE_CODE, true);
        List<Integer> events = new ArrayList<>();
        fragment.setEventListener(events::add);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView tip = fragment.getView().findViewById(R.id.cnloginsdk_check_failed_tip);
        assertEquals(host.getString(R.string.cnloginsdk_unbind_mobile), tip.getText().toString());
        Button button = fragment.getView().findViewById(R.id.cnlogisdk_continue_login_btn);
        assertEquals(host.getString(R.string.cnloginsdk_logout), button.getText().toString());
        button.performClick();
        assertEquals(List.of(6), events);
    }
}
