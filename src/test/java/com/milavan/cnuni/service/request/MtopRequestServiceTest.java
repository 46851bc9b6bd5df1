package com.milavan.cnuni.service.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.cnuni.service.request.model.MtopBizResultDTO;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.request.model.MtopParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.intf.MtopSetting;

@RunWith(RobolectricTestRunner.class)
public class MtopRequestServiceTest {

    public static class EchoResponse extends BaseOutDo {
        private MtopBizResultDTO<Map<String, String>> data;

        @Override
        public MtopBizResultDTO<Map<String, String>> getData() {
            return data;
        }
    }

    private Object[] call(String api) {
        final Object[] result = new Object[1];
        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<EchoResponse>() {
            @Override
            public void onFail(MtopListenerOnFailResult r) {
                result[0] = r;
            }

            @Override
            public void onSuccess(EchoResponse r) {
                result[0] = r;
            }
        }, MtopParam.builder().api(api).data(Collections.singletonMap("k", "v")).callbackRunOnUiThread(true).build(),
                EchoResponse.class);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static void answer(String api, String data) {
        MtopSetting.setParam(MtopDataProviderFactory.getDataProvider().getMtopInstance(), "RESPONSE", api,
                "{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
    }

    @Test
    public void bizSuccessReachesOnSuccessWithParsedData() {
        answer("mtop.cnuni.test.ok", "{\"success\":true,\"data\":{\"name\":\"station\"}}");
        Object r = call("mtop.cnuni.test.ok")[0];
        assertTrue(r instanceof EchoResponse);
        assertEquals("station", ((EchoResponse) r).getData().getData().get("name"));
    }

    @Test
    public void bizFailureCarriesServerErrorCode() {
        answer("mtop.cnuni.test.fail", "{\"success\":false,\"errorCode\":\"NO_STATION\",\"errorMsg\":\"none\"}");
        MtopListenerOnFailResult r = (MtopListenerOnFailResult) call("mtop.cnuni.test.fail")[0];
        assertEquals("NO_STATION", r.errorCode);
        assertEquals("none", r.errorMessage);
    }

    @Test
    public void unansweredCallFailsAsSystemNetworkError() {
        MtopListenerOnFailResult r = (MtopListenerOnFailResult) call("mtop.cnuni.test.none")[0];
        assertTrue(r.systemError);
        assertEquals("ANDROID_SYS_NETWORK_ERROR", r.errorCode);
        assertNull(r.errorData);
    }
}
