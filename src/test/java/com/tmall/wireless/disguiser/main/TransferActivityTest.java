package com.tmall.wireless.disguiser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
