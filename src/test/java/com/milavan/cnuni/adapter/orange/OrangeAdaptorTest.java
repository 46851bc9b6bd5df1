package com.milavan.cnuni.adapter.orange;

import android.app.Application;
import android.content.Context;

import com.taobao.orange.OrangeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OrangeAdaptorTest {

    /** Typed reads fall back to the default on missing or malformed values; listeners get the namespace. */
    @Test
    public void readsTypedConfigsAndNotifiesListeners() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(OrangeConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString("station", "{\"scanLimit\":\"30\",\"timeout\":\"1.5\",\"newHome\":\"yes\",\"host\":\"es.example\"}")
                .commit();
        OrangeAdaptor.init(app, new OrangeAdaptor.Config().setEnv(0).setAppKey("key").setAppVersion("7.5.3"));

        assertEquals("es.example", OrangeAdaptor.getConfig("station", "host", "none"));
        assertEquals("none", OrangeAdaptor.getConfig("other", "host", "none"));
        assertEquals(30, OrangeAdaptor.getConfig("station", "scanLimit", 10));
        assertEquals(8, OrangeAdaptor.getConfig("station", "timeout", 8));
        assertEquals(5L, OrangeAdaptor.getConfig("station", "missing", 5L));
        assertFalse(OrangeAdaptor.getConfig("station", "newHome", true));

        List<String> updates = new ArrayList<>();
        OrangeAdaptor.registerOrangeListener(new String[]{"station", "other"},
                (namespace, configs) -> updates.add(namespace + "=" + configs.get("scanLimit")));
        assertEquals("[station=30]", updates.toString());
    }
}
