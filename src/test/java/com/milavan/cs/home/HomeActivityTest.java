package com.milavan.cs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.milavan.cs.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /wb_home/home only forwards to the new home page, by its page URL, and closes. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void forwardsToTheNewHomePageAndFinishes() throws Exception {
        ComponentName home = new ComponentName(RuntimeEnvironment.getApplication(), "com.milavan.cs.home.NewHomeActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("cnuni");
        filter.addDataAuthority("milavan.com", null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(home, filter);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(Navigator.PAGE_URL_NEW_HOME), next.getData());
        assertTrue(activity.isFinishing());
    }
}
