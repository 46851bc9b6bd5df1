package com.tmall.wireless.disguiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.widget.ListView;

import com.tmall.wireless.disguiser.main.MockCaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.interceptor.InterceptorManager;
import tb.DeviceIdStore;
import tb.EasyMockInterceptor;

@RunWith(RobolectricTestRunner.class)
public class TMDisguiserTest {

    /** Interceptors are process-wide: each test starts from none, as a fresh process would. */
    @Before
    public void freshProcess() {
        while (InterceptorManager.getSize() > 0) {
            InterceptorManager.removeInterceptor(InterceptorManager.getInterceptor(0));
        }
        DeviceIdStore.setCaptureEnabled(false);
    }

    /**
     * Started by name as the platform app does, the tool registers its JS bridge; a mock picked in
     * MockCaseActivity then answers calls to its API.
     */
    @Test
    public void mockPickedInTheCaseScreenAnswersItsApi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Class.forName("com.tmall.wireless.disguiser.TMDisguiser").getDeclaredMethod("init", Application.class)
                .invoke(null, app);
        assertNotNull(WVPluginManager.getPluginInfo(DisguiserJsBridge.JSBRIDGE_SDK_NAME));

        SharedPreferences prefs = app.getSharedPreferences("com.tmall.wireless_disguiser_preference", Context.MODE_PRIVATE);
        prefs.edit().putString("key_mock_configurations", "{\"errCode\":0,\"model\":[{\"id\":\"c1\","
                        + "\"api\":\"mtop.station.parcel.query\",\"comment\":\"one parcel\",\"response\":\"{\\\"mocked\\\":true}\"}]}")
                .putStringSet("key_mock_configurations_selected_id", Collections.singleton("c1")).commit();
        ActivityController<MockCaseActivity> controller = Robolectric.buildActivity(MockCaseActivity.class).setup();
        MockCaseActivity activity = controller.get();
        // row 0 is the global fuzz switch
        assertEquals(2, ((ListView) activity.findViewById(R.id.mock_configuration_list)).getAdapter().getCount());
        controller.pause().stop();


        assertTrue(prefs.getStringSet("key_disguiser_test_open", null).contains("mtop.station.parcel.query"));
        Response response = new DegradableNetwork(app)
                .syncSend(new RequestImpl("https://gw.example/gw/mtop.station.parcel.query/1.0/"), null);
        assertEquals(200, response.getStatusCode());
        assertEquals("{\"mocked\":true}", new String(response.getBytedata(), StandardCharsets.UTF_8));
    }

    /**
     * The bridge refuses a capture without a user, but keeps the expiry it was given: until then
     * every start opens capture.
     */
    @Test
    public void bridgeExpiryMakesTheNextStartOpenCapture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TMDisguiser.init(app);
        DisguiserJsBridge bridge = (DisguiserJsBridge) WVPluginManager.createPlugin(DisguiserJsBridge.JSBRIDGE_SDK_NAME, app, null);
        final String[] error = new String[1];
        boolean handled = bridge.execute("openCapture", "{\"enableResourceUpload\":\"false\",\"userId\":\"\","
                + "\"expireTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\"}", new WVCallBackContext(null) {
            @Override
            public void error(String result) {
                error[0] = result;
            }
        });
        assertEquals(false, handled);
        assertTrue(error[0], error[0].contains("userId不能为空"));

        TMDisguiser.init(app);
        assertTrue(DeviceIdStore.isCaptureEnabled());
        assertTrue(InterceptorManager.contains(EasyMockInterceptor.class));
    }

    /** A link handed to the case screen while it is open is the one it acts on. */
    @Test
    public void caseScreenActsOnTheLinkHandedToItWhileOpen() {
        ActivityController<MockCaseActivity> controller = Robolectric.buildActivity(MockCaseActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cnuni://milavan.com/disguiser?testCase=-1"))).setup();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cnuni://milavan.com/disguiser?testCase=-1&startGlobalFuzz=1")));
        controller.pause().stop();

        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.tmall.wireless_disguiser_preference",
                Context.MODE_PRIVATE).getBoolean("key_global_fuzz", false));
    }

    /** A mock switched off in the case screen is switched off in the settings file too. */
    @Test
    public void mockSwitchedOffIsWrittenToTheSettingsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("com.tmall.wireless_disguiser_preference", Context.MODE_PRIVATE);
        prefs.edit().putString("key_mock_configurations", "{\"errCode\":0,\"model\":[{\"id\":\"c1\","
                        + "\"api\":\"mtop.station.parcel.query\",\"comment\":\"one parcel\",\"response\":\"{}\"}]}")
                .putStringSet("key_mock_configurations_selected_id", Collections.singleton("c1")).commit();
        Robolectric.buildActivity(MockCaseActivity.class).setup().pause().stop();

        ActivityController<MockCaseActivity> controller = Robolectric.buildActivity(MockCaseActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.mock_configuration_list);
        list.getAdapter().getView(1, null, list).findViewById(R.id.mock_configuration_checkbox).performClick();
        controller.pause().stop();
        prefs.edit().commit();

        String file = new String(Files.readAllBytes(new File(app.getDataDir(),
                "shared_prefs/com.tmall.wireless_disguiser_preference.xml").toPath()), StandardCharsets.UTF_8);
        assertFalse(file, file.contains("<string>c1</string>"));
    }
}
