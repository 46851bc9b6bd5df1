package com.milavan.cs.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A scan screen reads the page to open after the scan (url and data) from its start intent. */
@RunWith(RobolectricTestRunner.class)
public class BaseScanActivityTest {

    private BaseScanActivity start(String nextPageParams) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseScanActivity.class);
        intent.putExtra("nextPageParams", nextPageParams);
        return Robolectric.buildActivity(BaseScanActivity.class, intent).setup().get();
    }

    @Test
    public void nextPageComesFromTheIntent() {
        BaseScanActivity activity = start("{\"url\":\"https://h5.example/next\",\"data\":\"{\\\"taskCode\\\":\\\"T1\\\"}\"}");
        assertEquals("https://h5.example/next", activity.nextPageParams.url);
        assertEquals("T1", activity.nextPageParams.data.getString("taskCode"));
    }

    @Test
    public void noUrlOrBadTextGivesNoNextPage() {
        assertNull(start("{\"data\":\"{}\"}").nextPageParams);
        assertNull(start("not json").nextPageParams);
    }
}
