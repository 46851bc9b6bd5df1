package com.milavan.ap.core.debug;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.milavan.ap.core.R;
import com.milavan.cnuni.service.network.NetworkDiagnoseComponent;
import com.milavan.lds.biz.base.debug.LdsMockEnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's debug entry (cnuni://milavan.com/mock_entry) as a new user meets it. */
@RunWith(RobolectricTestRunner.class)
public class DebugEntryTest {

    private static Activity entry() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cnuni://milavan.com/mock_entry"));
        return Robolectric.buildActivity(LdsMockEnterActivity.class, link).setup().get();
    }

    /** The screen that the manifest gives the screen's last start, or null when none takes it. */
    private static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        ResolveInfo target = next == null ? null : from.getPackageManager().resolveActivity(next, 0);
        return target == null ? null : target.activityInfo.name;
    }

    private static String clickEntrance(Activity screen, String name) {
        GridView grid = screen.findViewById(R.id.entrance_grid);
        ListAdapter items = grid.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            TextView button = (TextView) items.getView(i, null, grid);
            if (name.contentEquals(button.getText())) {
                button.performClick();
            }
        }
        return opened(screen);
    }

    @Test
    public void everyAddressReachesItsScreen() {
        Activity screen = entry();
        screen.findViewById(R.id.btn_scan_to_do_sth).performClick();
        assertEquals("com.milavan.ap.core.debug.scan.DebugScanActivity", opened(screen));
        assertEquals("com.milavan.cnuni.service.debug.view.ButtonDebugActivity", clickEntrance(screen, "按钮页面"));
        assertEquals("com.milavan.cnuni.service.debug.view.DialogDebugActivity", clickEntrance(screen, "弹窗页面"));
        assertEquals("com.milavan.ap.core.debug.fileexplore.FileExploreActivity", clickEntrance(screen, "查看缓存文件"));

        NetworkDiagnoseComponent diagnose = new NetworkDiagnoseComponent(screen);
        diagnose.findViewById(com.milavan.cnuni.core.service.R.id.btn_diagnose).performClick();
        assertEquals("com.milavan.cnuni.service.network.NetworkDiagnoseResultActivity", opened(screen));
    }

    @Test
    public void easyMockOpensTheMockCases() {
        assertEquals("com.tmall.wireless.disguiser.main.MockCaseActivity", clickEntrance(entry(), "EasyMock"));
    }
}
