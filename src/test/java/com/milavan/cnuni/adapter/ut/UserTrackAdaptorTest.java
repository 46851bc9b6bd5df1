package com.milavan.cnuni.adapter.ut;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserTrackAdaptorTest {

    private static List<String> sent() {
        return ShadowLog.getLogsForTag("UT").stream().map(l -> l.msg).filter(m -> m.startsWith("send "))
                .collect(Collectors.toList());
    }

    /** Caller properties beat the provider's, which beat the common props; a click needs a page. */
    @Test
    public void hitsCarryCommonParamsInOrderAndClicksNeedAPage() {
        UserTrackAdaptor.addCommonProp("station", "common");
        UserTrackAdaptor.addCommonProp("lang", "es");
        UserTrackAdaptor.registerCommonInfoParamProvider(() -> {
            Map<String, String> extra = new HashMap<>();
            extra.put("station", "provider");
            extra.put("role", "courier");
            return extra;
        });
        Map<String, String> props = new HashMap<>();
        props.put("role", "caller");
        // The app's own start sends hits of its own (some from worker threads): look at this test's only.
        UserTrackAdaptor.makeUt("Page_Scan", "scan_in", props);

        String hit = hits("scan_in").get(0);
        assertTrue(hit, hit.contains("station=provider") && hit.contains("role=caller") && hit.contains("lang=es"));

        UserTrackAdaptor.ctrlClick("Page_Pickup", "pickup_confirm");
        assertEquals(0, hits("Page_Pickup_pickup_confirm").size());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UserTrackAdaptor.pageAppear(page, "Page_Pickup");
        UserTrackAdaptor.ctrlClick("Page_Pickup", "pickup_confirm");
        assertEquals(1, hits("Page_Pickup_pickup_confirm").size());
    }

    private List<String> hits(String word) {
        List<String> found = new ArrayList<>();
        for (String hit : sent()) {
            if (hit.contains(word)) {
                found.add(hit);
            }
        }
        return found;
    }
}
