package com.milavan.ap.feature;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.milavan.ap.feature.impl.track.HunterTrack;
import com.milavan.ap.feature.intf.mem.IMem;
import com.milavan.ap.feature.intf.time.ITimeService;
import com.milavan.ap.feature.intf.track.ITrack;
import com.milavan.ap.feature.intf.track.model.FlexPlan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonRoutesTest {

    @Before
    public void setUp() {
        FeatureRoutes.start();
    }

    /** Server time is kept as an offset from boot, corrected by half the round trip. */
    @Test
    public void timeServiceFollowsTheServer() {
        ITimeService time = FeatureRoutes.service("/ap_feature_common/time_service");
        assertEquals(0, time.updateTime(0, 1000));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        long requestTime = SystemClock.elapsedRealtime() - 400;
        long server = 1_700_000_000_000L;
        assertEquals(1, time.updateTime(requestTime, server));
        assertEquals(server + 200, time.currentTimeMillis());
        // a second correction within 20 minutes keeps the first one
        assertEquals(2, time.updateTime(SystemClock.elapsedRealtime(), server + 99_999));
        assertEquals(server + 200, time.currentTimeMillis());
    }

    @Test
    public void memoryKeepsValuesUntilRemoved() {
        IMem mem = FeatureRoutes.service("/ap_feature_common/memory");
        mem.put("k", "v");
        assertEquals("v", mem.get("k"));
        mem.remove("k");
        assertNull(mem.get("k"));
    }

    /** mone_args are unpacked: eventSubType becomes eventType, other keys go into "args". */
    @Test
    public void trackSendsSlsWithUnpackedArgs() {
        List<Map<String, String>> sent = new ArrayList<>();
        HunterTrack.getInstance().setHunterAdapter(new HunterTrack.HunterAdapter() {
            @Override
            public Map<String, String> constInfo() {
                return Collections.singletonMap("appVersion", "7.5.3");
            }

            @Override
            public Map<String, String> dynamicInfo() {
                return new HashMap<>();
            }

            @Override
            public void uploadSls(Map<String, String> map) {
                sent.add(map);
            }
        });
        ITrack track = FeatureRoutes.service("/ap_feature_common/track");
        Map<String, String> args = new HashMap<>();
        args.put("mone_args", "{\"eventSubType\":\"scan\",\"mailNo\":\"M1\"}");
        args.put("userId", "u1");
        track.log("offline_add", args, new FlexPlan[]{FlexPlan.SLS});
        track.log("offline_add", args, new FlexPlan[0]);

        assertEquals(1, sent.size());
        Map<String, String> hit = sent.get(0);
        assertEquals("scan", hit.get("eventType"));
        assertEquals("u1", hit.get("userId"));
        assertEquals("7.5.3", hit.get("appVersion"));
        assertTrue(JSON.parseObject(hit.get("args")).containsKey("mailNo"));
    }
}
