package com.milavan.cnloginsdk.wvplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CnTaoBaoBindPluginTest {

    @Test
    public void bindFinishBroadcastsTheResultAndClosesThePageOnSuccess() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        WebViewActivity page = controller.setup().get();
        List<Intent> seen = new ArrayList<>();
        IntentFilter filter = new IntentFilter(CNLoginAction.CN_NOTIFY_TAOBAO_BIND_SUCCESS.name());
        filter.addAction(CNLoginAction.CN_NOTIFY_TAOBAO_BIND_FAILED.name());
        LocalBroadcastManager.getInstance(page).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent);
            }
        }, filter);
        CnTaoBaoBindPlugin plugin = new CnTaoBaoBindPlugin();
        plugin.initialize(page, null);

        assertTrue(plugin.execute("bindFinish", "{\"authResult\":false,\"errorMsg\":\"denied\",\"closePage\":true}",
                new WVCallBackContext(null)));
        ShadowLooper.idleMainLooper();
        assertEquals(CNLoginAction.CN_NOTIFY_TAOBAO_BIND_FAILED.name(), seen.get(0).getAction());
        assertEquals("denied", seen.get(0).getStringExtra("errorMsg"));
        assertFalse(page.isFinishing());

        plugin.execute("bindFinish", "{\"authResult\":true,\"errorMsg\":\"\",\"closePage\":true}", new WVCallBackContext(null));
        ShadowLooper.idleMainLooper();
        assertEquals(CNLoginAction.CN_NOTIFY_TAOBAO_BIND_SUCCESS.name(), seen.get(1).getAction());
        assertTrue(page.isFinishing());
        assertFalse(plugin.execute("unknown", "{}", new WVCallBackContext(null)));
    }
}
