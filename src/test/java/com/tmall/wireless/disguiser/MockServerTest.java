package com.tmall.wireless.disguiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.widget.ListView;
import android.widget.TextView;

import com.tmall.wireless.disguiser.main.MockCaseActivity;
import com.tmall.wireless.disguiser.main.RegisterActivity;
import com.tmall.wireless.disguiser.main.TransferActivity;
import com.tmall.wireless.disguiser.server.MockServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MockServerTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent link(String address) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("cnuni://milavan.com/" + address));
    }

    private static int caseRows(String testCase) throws InterruptedException {
        ListView list = Robolectric.buildActivity(MockCaseActivity.class, link("disguiser?testCase=" + testCase)).setup().get()
                .findViewById(R.id.mock_configuration_list);
        await(() -> list.getAdapter().getCount() != 1);
        // row 0 is the global fuzz switch
        return list.getAdapter().getCount() - 1;
    }

    /** With the setting on the stand-in server, a device registers, loads a test case's mocks, clears them, and a page opens capture. */
    @Test
    public void toolWorksAgainstTheServerTheSettingNames() throws Exception {
        MockServer server = new MockServer();
        System.setProperty(TMDisguiser.SERVER_PROPERTY, server.getAddress());
        try {
            TextView message = Robolectric.buildActivity(RegisterActivity.class, link("register?userId=dev01")).setup().get()
                    .findViewById(R.id.registerrMessage);
            await(() -> message.getText().length() > 0);
            assertEquals("注册成功！！！", message.getText().toString());

            String page = "https://page.example/parcels";
            server.addCase("t1", "c1", "mtop.station.parcel.query", "one parcel", "{\"found\":1}", page);
            server.addCase("t1", "c2", "mtop.station.parcel.list", "no parcels", "{\"list\":[]}", page);
            assertEquals(2, caseRows("t1"));
            Robolectric.buildActivity(TransferActivity.class,
                    link("doMock?openMtopRecord=true&mockUrl=" + Uri.encode(page))).setup();
            assertEquals(0, caseRows("t1"));

            String[] answer = new String[1];
            WVJsBridge.getInstance().callMethod(RuntimeEnvironment.getApplication(), null, "DisguiserJsBridge.openCapture",
                    "{\"userId\":\"dev01\"}", new WVCallBackContext(null) {
                        @Override
                        public void success(String result) {
                            answer[0] = result;
                        }
                    });
            await(() -> answer[0] != null);
            assertTrue(answer[0], answer[0].contains("\"result\":\"true\""));
        } finally {
            System.clearProperty(TMDisguiser.SERVER_PROPERTY);
            server.stop();
        }
    }

    /** With the server out of reach, a page that opens capture hears that it failed. */
    @Test
    public void pageHearsOfARegistrationThatFailed() throws Exception {
        MockServer server = new MockServer();
        System.setProperty(TMDisguiser.SERVER_PROPERTY, server.getAddress());
        server.stop();
        try {
            String[] failure = new String[1];
            assertTrue(WVJsBridge.getInstance().callMethod(RuntimeEnvironment.getApplication(), null, "DisguiserJsBridge.openCapture",
                    "{\"userId\":\"dev01\"}", new WVCallBackContext(null) {
                        @Override
                        public void error(String result) {
                            failure[0] = result;
                        }
                    }));
            await(() -> failure[0] != null);
            assertNotNull(failure[0]);
        } finally {
            System.clearProperty(TMDisguiser.SERVER_PROPERTY);
        }
    }

    /** With the server out of reach, the case screen does not say that it updated the mocks. */
    @Test
    public void caseScreenClaimsNoUpdateThatFailed() throws Exception {
        MockServer server = new MockServer();
        System.setProperty(TMDisguiser.SERVER_PROPERTY, server.getAddress());
        server.stop();
        try {
            Robolectric.buildActivity(MockCaseActivity.class, link("disguiser?testCase=t1")).setup();
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty(TMDisguiser.SERVER_PROPERTY);
        }
    }
}
