package com.milavan.ap.core.mtop;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.application.RouteTables;
import com.milavan.ap.feature.impl.track.HunterTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Network log: each finished gateway call goes to SLS tracking once, desensitized, with its outcome. */
@RunWith(RobolectricTestRunner.class)
public class MtopLogTest {

    @Test
    public void eachGatewayCallIsLoggedOnceWithItsOutcome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteTables.register(app);
        ARouter.init(app);
        final BlockingQueue<Map<String, String>> logs = new LinkedBlockingQueue<>();
        HunterTrack.getInstance().setHunterAdapter(new HunterTrack.HunterAdapter() {
            @Override
            public Map<String, String> constInfo() {
                return new HashMap<>();
            }

            @Override
            public Map<String, String> dynamicInfo() {
                return new HashMap<>();
            }

            @Override
            public void uploadSls(Map<String, String> map) {
                logs.add(map);
            }
        });
        Mtop mtop = Mtop.instance("MTOP_LOG_TEST", app);
        MtopSetting.setParam("MTOP_LOG_TEST", "RESPONSE", "mtop.test.ok",
                "{\"api\":\"mtop.test.ok\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"n\":1}}");
        MtopLog.getInstance().init();
        MtopLog.getInstance().init();

        mtop.build(request("mtop.test.ok", "{\"mobile\":\"5550100\",\"code\":\"LP1\"}"), "ttid")
                .reqMethod(MethodEnum.POST).syncRequest();
        Map<String, String> ok = logs.poll(5, TimeUnit.SECONDS);
        assertEquals("network", ok.get("eventName"));
        assertEquals("mtop.test.ok", ok.get("apiName"));
        assertEquals("POST", ok.get("method"));
        assertEquals("1", ok.get("successCnt"));
        assertTrue(ok.get("requestData").contains("LP1"));
        assertFalse(ok.get("requestData").contains("5550100"));

        mtop.build(request("mtop.test.down", "{}"), "ttid").syncRequest();
        Map<String, String> failed = logs.poll(5, TimeUnit.SECONDS);
        assertEquals("1", failed.get("errorCnt"));
        assertEquals("ANDROID_SYS_NETWORK_ERROR", failed.get("errCode"));
        assertNull(logs.poll(500, TimeUnit.MILLISECONDS));
    }

    private static MtopRequest request(String api, String data) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setData(data);
        return request;
    }
}
