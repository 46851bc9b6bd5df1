package com.milavan.cs.global.es;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.milavan.cs.global.es.home.NewHomeActivity;
import com.milavan.lds.biz.base.home.menu.MenuItem;
import com.taobao.agoo.TaobaoRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** Pushes reach the app: a drafts count sets the home's drafts bubble, a tapped notification opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EsApp.class)
public class EsPushTest {

    private static String push(String timing, String type, String scene, String data) {
        return "{\"title\":\"Task\",\"text\":\"new\",\"exts\":{\"actionList\":[{\"timing\":[\"" + timing + "\"],"
                + "\"actionType\":\"" + type + "\",\"bizScene\":\"" + scene + "\",\"bizData\":" + data + "}]}}";
    }

    /** The push channel delivers the message to the service that the app's start named. */
    @SuppressWarnings("unchecked")
    private static void deliver(Application app, String id, String body) throws Exception {
        TaobaoRegister.deliver(app, id, body);
        Intent started = shadowOf(app).getNextStartedService();
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        EsStartFlowTest.idle();
    }

    @Test
    public void pushesReachTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NewHomeActivity> home = Robolectric.buildActivity(NewHomeActivity.class).setup();
        EsStartFlowTest.idle();

        deliver(app, "m1", push("IMMEDIATE", "TRANSPARENT", "DRAFT_NUMBER_CHANGE", "\"{\\\"num\\\":3}\""));
        String drafts = null;
        for (MenuItem item : home.get().getAdapterMenus()) {
            if ("drafts".equals(item.code)) {
                drafts = item.numBubble;
            }
        }
        assertEquals("3", drafts);

        deliver(app, "m2", push("NOTIFICATION_CLICKED", "URL_NAV", "task", "\"https://page.example/task/7\""));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        assertEquals(NewHomeActivity.class.getName(), tap.getComponent().getClassName());
        // the home is open, so the tap reaches it as a new intent (its launch mode)
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home opened at its start
        }
        home.newIntent(tap);
        EsStartFlowTest.idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("https://page.example/task/7", page.getStringExtra("url"));
    }
}
