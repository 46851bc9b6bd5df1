package com.milavan.cs.courierinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cs.courierinfo.model.CourierInfoDomain;
import com.milavan.cs.mtop.dto.CourierInfoDTO;
import com.milavan.cs.mtop.enums.CourierBizUserTypeEnum;
import com.milavan.cs.utils.DataTransformerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import mtopsdk.mtop.intf.MtopSetting;

/** Courier info: the gateway's getCourierInfo answer becomes the courier domain the home screens read. */
@RunWith(RobolectricTestRunner.class)
public class CourierInfoClientTest {
    private static final String API = "mtop.milavan.export.lts.standard.getCourierInfo";

    private CourierInfoDTO fetch() throws InterruptedException {
        // the app's start (RequestInitializer) sets up the request service's callback threads
        MtopRequestService.initContext(RuntimeEnvironment.getApplication());
        final AtomicReference<CourierInfoDTO> got = new AtomicReference<>();
        final AtomicBoolean done = new AtomicBoolean();
        CourierInfoClient.getInstance().getCourierInfo(dto -> {
            got.set(dto);
            done.set(true);
        });
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.get());
        return got.get();
    }

    @Test
    public void answeredCourierInfoBecomesDomain() throws Exception {
        MtopSetting.setParam(MtopDataProviderFactory.getDataProvider().getMtopInstance(), "RESPONSE", API,
                "{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":true,\"data\":"
                        + "{\"name\":\"Ana\",\"companyName\":\"Depot 7\",\"userType\":\"COURIER\","
                        + "\"menuList\":[{\"code\":\"pickup\",\"url\":\"https://h5.example/pickup\"}]}}}");
        CourierInfoDomain domain = DataTransformerUtils.toCourierInfoDomain(fetch());
        assertEquals("Ana", domain.name);
        assertEquals("Depot 7", domain.companyName);
        assertEquals(CourierBizUserTypeEnum.COURIER, domain.userType);
        assertEquals("https://h5.example/pickup", domain.menuList.get(0).getUrl());
    }

    @Test
    public void failedCallAnswersNull() throws Exception {
        MtopSetting.setParam(MtopDataProviderFactory.getDataProvider().getMtopInstance(), "RESPONSE", API,
                "{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":false,\"errorCode\":\"NO_COURIER\"}}");
        assertNull(fetch());
    }
}
