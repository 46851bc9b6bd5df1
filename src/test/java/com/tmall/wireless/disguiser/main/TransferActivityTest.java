package com.tmall.wireless.disguiser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;
import tb.DeviceIdStore;
import tb.MtopRecordInterceptor;

@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    /** A doMock link keeps the mock settings, switches recording on and opens the page it names. */
    @Test
    public void doMockLinkStoresTheMockAndOpensItsPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cnuni://milavan.com/doMock?mockApi=mtop.station.parcel.query"
                + "&mockId=m1&mockUrl=" + Uri.encode("cnuni://milavan.com/disguiser?testCase=-1")));
        TransferActivity activity = Robolectric.buildActivity(TransferActivity.class, link).setup().get();

        assertEquals("mtop.station.parcel.query", DeviceIdStore.getMockApi());
        assertEquals("m1", DeviceIdStore.getMockId());
        assertTrue(InterceptorManager.contains(MtopRecordInterceptor.class));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MockCaseActivity.class.getName(),
                activity.getPackageManager().queryIntentActivities(opened, 0).get(0).activityInfo.name);
    }

    /** A doMock link's pre-request is sent off the main thread. */
    @Test
    public void preRequestIsSentOffTheMainThread() throws Exception {
        final boolean[] onMainThread = new boolean[1];
        final CountDownLatch sent = new CountDownLatch(1);
        Interceptor preServer = new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                onMainThread[0] = Looper.myLooper() == Looper.getMainLooper();
                sent.countDown();
                return new DegradableNetwork.SimpleResponse(200, new byte[0], null, null);
            }
        };
        InterceptorManager.addInterceptor(preServer);
        try {
            Robolectric.buildActivity(TransferActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("cnuni://milavan.com/doMock"
                    + "?preUrl=" + Uri.encode("https://pre.example/set?case=1") + "&mockUrl="
                    + Uri.encode("cnuni://milavan.com/disguiser?testCase=-1")))).setup();
            assertTrue(sent.await(5, TimeUnit.SECONDS));
            assertFalse(onMainThread[0]);
        } finally {
            InterceptorManager.removeInterceptor(preServer);
        }
    }
}
