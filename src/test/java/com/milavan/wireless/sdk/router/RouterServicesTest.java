package com.milavan.wireless.sdk.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.wireless.sdk.router.behavior.BehaviorManager;
import com.milavan.wireless.sdk.router.service.JsonServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The router's services that ARouter finds by route: degrade on a lost route, and JSON. */
@RunWith(RobolectricTestRunner.class)
public class RouterServicesTest {

    @After
    public void tearDown() {
        BehaviorManager.setDegradeBehavior(null);
    }

    @Test
    public void lostRouteGoesToTheDegradeBehaviour() {
        List<String> lost = new ArrayList<>();
        BehaviorManager.setDegradeBehavior((Postcard postcard) -> lost.add(postcard.getPath()));
        Object target = ARouter.getInstance().build("/nowhere/page").navigation();
        assertNull(target);
        assertEquals("/nowhere/page", lost.get(0));
    }

    @Test
    public void serializationServiceIsTheJsonService() {
        SerializationService json = ARouter.getInstance().navigation(SerializationService.class);
        assertTrue(json instanceof JsonServiceImpl);
        Map<?, ?> map = json.parseObject("{\"a\":1}", Map.class);
        assertEquals(1, map.get("a"));
        assertEquals("{\"b\":\"x\"}", json.object2Json(java.util.Collections.singletonMap("b", "x")));
    }
}
