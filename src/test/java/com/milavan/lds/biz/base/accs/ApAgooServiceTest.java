package com.milavan.lds.biz.base.accs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.milavan.ap.runtime.MilavanRuntime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A delivered push message: a notification that opens the app's default screen, and the event broadcast to the app. */
@RunWith(RobolectricTestRunner.class)
public class ApAgooServiceTest {

    /** The screen a notification opens (the app sets its home screen). */
    public static class Home extends Activity {
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MilavanRuntime.getInstance().init(MilavanRuntime.InitParam.builder().application(app).build());
        ApAgooService.setNotificationDefaultActivity(Home.class);
    }

    private void deliver(String id, String exts) {
        String body = "{\"title\":\"New task\",\"text\":\"3 parcels\",\"url\":\"https://x/task\",\"exts\":" + exts + "}";
        Intent message = new Intent().putExtra("id", id).putExtra("body", body);
        Robolectric.buildService(ApAgooService.class, message).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageNotifiesAndReachesTheApp() {
        deliver("m1", "{\"actionList\":[]}");

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("New task", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(Home.class.getName(), click.getComponent().getClassName());
        assertEquals(ApAgooEventReceiver.ACTION_AGOO_EVENT, click.getAction());
        assertEquals("m1", click.getStringExtra("AliAgooMsgID"));

        Intent event = lastBroadcast();
        assertEquals("m1", event.getStringExtra("AliAgooMsgID"));
        assertEquals("https://x/task", event.getStringExtra("PARAMETER_URL"));
        assertEquals(false, event.getBooleanExtra("isFromNotification", true));
    }

    @Test
    public void silentMessageOnlyReachesTheAppAndOneWithoutExtsIsDropped() {
        deliver("m2", "{\"silent\":true}");
        assertTrue(notifications().isEmpty());
        assertEquals("m2", lastBroadcast().getStringExtra("AliAgooMsgID"));

        int before = shadowOf(app).getBroadcastIntents().size();
        deliver("m3", "null");
        assertTrue(notifications().isEmpty());
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(ApAgooEventReceiver.ACTION_AGOO_EVENT, last.getAction());
        return last;
    }
}
