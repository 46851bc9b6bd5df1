package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.config.MoneBizData;
import com.milavan.wenger_init.manager.OnRegisterListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.intf.MtopSetting;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {

    /** After Mone starts, the splash's registration stores the platform's id and secret as the device identity. */
    @Test
    public void registrationGivesTheDeviceItsPlatformIdentity() {
        final Application app = RuntimeEnvironment.getApplication();
        MoneConfig config = MoneConfig.create();
        config.setDataProvider(new BaseMoneDataProvider() {
            public String getAppCode() { return "ES"; }
            public Context getContext() { return app; }
            public String getH5Version() { return "1.0.0"; }
            public MoneBizData getMoneBizData() { return new MoneBizData(); }
            public String getProductCode() { return "station_pda"; }
            public String getTtid() { return "es@android_7.5.3"; }
            public String getDeviceSnCode() { return "SN-42"; }
        });
        MoneSdk.init(app, config);
        com.milavan.wenger_base.network.GatewayAnswers.answer("mtop.milavan.terminal.iot.maintenance.device.register",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"deviceSecret\":\"s3cret\"}}");

        final String[] result = new String[2];
        DeviceRegistration.register(app, new OnRegisterListener() {
            @Override
            public void onSuccess(String registerId, String deviceToken) {
                result[0] = registerId;
                result[1] = deviceToken;
            }

            @Override
            public void onError(String reason) {
                result[0] = "error: " + reason;
            }
        });

        assertEquals("s3cret", result[1]);
        assertEquals(result[0], WBasic.getUniqueId());
        assertTrue(WBasic.isActivated());
    }
}
