package com.milavan.lds.biz.base.accs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.application.RouteTables;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.runtime.MilavanRuntime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A push event reaches the app's event bus: immediate actions on delivery, click actions only from the notification. */
@RunWith(RobolectricTestRunner.class)
public class ApAgooEventReceiverTest {

    private Application app;
    private final List<String> fired = new ArrayList<>();
    // the event manager outlives a test, so each test listens under its own scene
    private final String scene = "orderChanged" + System.nanoTime();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MilavanRuntime.getInstance().init(MilavanRuntime.InitParam.builder().application(app).build());
        RouteTables.register(app);
        ARouter.init(app);
        IEvent event = (IEvent) ARouter.getInstance().build("/ap_feature_common/event").navigation();
        event.registerEventListener(scene, (key, id, data) -> fired.add(data.toString()));
    }

    private Intent push(String timing, boolean fromNotification) {
        String payload = "{\"exts\":{\"actionList\":[{\"timing\":[\"" + timing + "\"],\"actionType\":\"TRANSPARENT\","
                + "\"bizScene\":\"" + scene + "\",\"bizData\":\"{\\\"n\\\":1}\"}]}}";
        return new Intent(ApAgooEventReceiver.ACTION_AGOO_EVENT)
                .putExtra("payload", payload)
                .putExtra("isFromNotification", fromNotification);
    }

    @Test
    public void immediateActionFiresOnDeliveryOnly() {
        ApAgooEventReceiver receiver = new ApAgooEventReceiver();
        receiver.onReceive(app, push("IMMEDIATE", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fired.size());

        receiver.onReceive(app, push("IMMEDIATE", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fired.size());
        assertEquals("{\"n\":1}", fired.get(0));
    }

    @Test
    public void clickActionWaitsForTheNotificationAndOtherActionsAreIgnored() {
        ApAgooEventReceiver receiver = new ApAgooEventReceiver();
        receiver.onReceive(app, push("NOTIFICATION_CLICKED", false));
        receiver.onReceive(app, new Intent("other.action").putExtra("payload", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fired.size());

        receiver.onReceive(app, push("NOTIFICATION_CLICKED", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fired.size());
    }
}
