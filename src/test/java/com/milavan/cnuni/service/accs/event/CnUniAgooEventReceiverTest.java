package com.milavan.cnuni.service.accs.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CnUniAgooEventReceiverTest {

    private static String payload(String timing) {
        String action = "{\"actionList\":[{\"actionType\":\"TRANSPARENT\",\"timing\":[\"" + timing
                + "\"],\"bizScene\":\"station.parcel.arrived\",\"bizData\":\"{\\\"mailNo\\\":\\\"M1\\\"}\"}]}";
        return "{\"title\":\"t\",\"text\":\"x\",\"exts\":" + com.alibaba.fastjson.JSON.toJSONString(action) + "}";
    }

    private List<Intent> deliver(String timing, boolean fromNotification) {
        return deliverPayload(payload(timing), fromNotification);
    }

    private List<Intent> deliverPayload(String payload, boolean fromNotification) {
        Context context = RuntimeEnvironment.getApplication();
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("station.parcel.arrived"));
        Intent intent = new Intent(CnUniAgooEventReceiver.ACTION_AGOO_EVENT);
        intent.putExtra("AliAgooMsgID", "m1");
        intent.putExtra("payload", payload);
        intent.putExtra("isFromNotification", fromNotification);
        new CnUniAgooEventReceiver().onReceive(context, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    @Test
    public void immediateTransparentActionIsBroadcastInApp() {
        List<Intent> received = deliver("IMMEDIATE", false);
        assertEquals(1, received.size());
        assertEquals("station.parcel.arrived", received.get(0).getStringExtra("event"));
        assertEquals("M1", ((com.alibaba.fastjson.JSONObject) received.get(0).getSerializableExtra("data")).getString("mailNo"));
    }

    @Test
    public void notificationClickActionWaitsForTheClick() {
        assertTrue(deliver("NOTIFICATION_CLICKED", false).isEmpty());
        assertEquals(1, deliver("NOTIFICATION_CLICKED", true).size());
    }

    @Test
    public void actionWithoutTypeIsSkipped() {
        String action = "{\"actionList\":[{\"timing\":[\"IMMEDIATE\"]},{\"actionType\":\"TRANSPARENT\","
                + "\"timing\":[\"IMMEDIATE\"],\"bizScene\":\"station.parcel.arrived\"}]}";
        String payload = "{\"title\":\"t\",\"text\":\"x\",\"exts\":" + com.alibaba.fastjson.JSON.toJSONString(action) + "}";
        assertEquals(1, deliverPayload(payload, false).size());
    }
}
