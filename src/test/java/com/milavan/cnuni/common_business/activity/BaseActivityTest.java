package com.milavan.cnuni.common_business.activity;

import android.widget.TextView;

import com.milavan.station.foundation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class CourierPage extends BaseActivity {
    }

    /** Back only warns at first; a second press within two seconds leaves the page. */
    @Test
    public void backLeavesOnlyOnASecondPress() {
        CourierPage page = Robolectric.buildActivity(CourierPage.class).setup().get();

        page.onBackPressed();
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.message_tv);
        assertEquals("再按一次退出程序", tip.getText().toString());
        assertFalse(page.isFinishing());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** A named page is reported to tracking under its name when it shows. */
    @Test
    public void shownPageIsTrackedUnderItsName() {
        ActivityController<CourierPage> controller = Robolectric.buildActivity(CourierPage.class).create();
        controller.get().setPageName("Page_CNStationPickup");
        controller.start().resume();

        assertTrue(ShadowLog.getLogsForTag("UT").stream()
                .anyMatch(l -> l.msg.startsWith("pageAppear Page_CNStationPickup")));
    }

    /** A finish message closes the page on logout; any other message leaves it open. */
    @Test
    public void logoutClosesThePageOnlyForAFinishMessage() {
        CourierPage kept = Robolectric.buildActivity(CourierPage.class).setup().get();
        kept.logout("other");
        assertFalse(kept.isFinishing());

        CourierPage closed = Robolectric.buildActivity(CourierPage.class).setup().get();
        closed.logout(BaseActivity.RECEIVER_ACTION_FINISH_HOME);
        assertTrue(closed.isFinishing());
    }
}
