package com.milavan.ap.feature;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.impl.cache.CacheManager;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.event.IEvent;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CacheEventRoutesTest {

    @Before
    public void setUp() {
        FeatureRoutes.start();
    }

    /** The cache keeps typed values per group in memory and in its store, and clears both. */
    @Test
    public void cacheSavesReadsAndClears() {
        ICache cache = FeatureRoutes.service("/ap_feature_common/cache");
        JSONObject json = new JSONObject();
        json.put("a", 1);
        cache.save("space", "json", json);
        cache.save("space", "count", 3);
        cache.save("", "flag", true);

        assertEquals(1, cache.<JSONObject>get("space", "json", null).getIntValue("a"));
        int count = cache.get("space", "count", 0);
        assertEquals(3, count);
        assertEquals(Boolean.TRUE, cache.get("", "flag", false));
        // the store holds the value too, written as tagged parcel data
        assertNotNull(MMKV.mmkvWithID("space").decodeParcelable("count", CacheManager.Data.class));

        cache.clearCache("space", "count");
        assertEquals(7, (int) cache.get("space", "count", 7));
        assertFalse(cache.save("space", "", 1));
    }

    /** A fired event reaches the listeners of its code until they are unregistered. */
    @Test
    public void eventsReachTheirListeners() {
        IEvent event = FeatureRoutes.service("/ap_feature_common/event");
        List<String> got = new ArrayList<>();
        String id = event.registerEventListener("task", (code, listenerId, payload) -> got.add(((JSONObject) payload).getString("k")));
        JSONObject data = new JSONObject();
        data.put("k", "v");
        event.fireEvent("task", data);
        event.fireEvent("other", data);
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertEquals("v", got.get(0));

        event.unregisterEventListener(id);
        event.fireEvent("task", data);
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
    }

    /** A listener may unregister itself while its event is handled. */
    @Test
    public void listenerUnregistersItselfOnItsEvent() {
        IEvent event = FeatureRoutes.service("/ap_feature_common/event");
        List<String> got = new ArrayList<>();
        event.registerEventListener("once", (code, listenerId, payload) -> {
            got.add(code);
            event.unregisterEventListener(listenerId);
        });
        event.fireEvent("once", new JSONObject());
        ShadowLooper.idleMainLooper();
        event.fireEvent("once", new JSONObject());
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
    }
}
