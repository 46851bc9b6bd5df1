package com.milavan.cs.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.milavan.cs.base.AppSwitch;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.upgrade.AppUpgradeService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The station's debug entry shows the upload status and sets the runtime switches. */
@RunWith(RobolectricTestRunner.class)
public class LdsMockEnterActivityTest {

    @After
    public void tearDown() {
        AppSwitch.TIME_REFRESH_ACCESS_CREDENTIAL = null;
    }

    @Test
    public void showsStatusAndSetsTheSwitches() {
        LdsMockEnterActivity activity = Robolectric.buildActivity(LdsMockEnterActivity.class).setup().get();
        assertEquals("OSS状态: <未发起上传>", ((TextView) activity.findViewById(R.id.txt_oss_status)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_time_refresh_access_credential)).setText("60000");
        activity.findViewById(R.id.btn_time_refresh_access_credential).performClick();
        assertEquals(Long.valueOf(60000L), AppSwitch.TIME_REFRESH_ACCESS_CREDENTIAL);
        // an empty field clears the switch
        ((EditText) activity.findViewById(R.id.et_time_refresh_access_credential)).setText("");
        activity.findViewById(R.id.btn_time_refresh_access_credential).performClick();
        assertNull(AppSwitch.TIME_REFRESH_ACCESS_CREDENTIAL);

        ((EditText) activity.findViewById(R.id.et_app_upgrade_check_interval_time)).setText("3600000");
        activity.findViewById(R.id.btn_app_upgrade_check_interval_time).performClick();
        assertEquals(3600000L, AppUpgradeService.getInstance().getCheckIntervalTime());

        activity.findViewById(R.id.sw_auto_collection_parcels).performClick();
        assertTrue(AppSwitch.autoCollectionParcels);
    }

    @Test
    public void apkDeleteIntervalButtonSetsTheDeleteInterval() {
        LdsMockEnterActivity activity = Robolectric.buildActivity(LdsMockEnterActivity.class).setup().get();
        long checkIntervalTime = AppUpgradeService.getInstance().getCheckIntervalTime();

        ((EditText) activity.findViewById(R.id.et_app_upgrade_apk_delete_interval_time)).setText("7200000");
        activity.findViewById(R.id.btn_app_upgrade_apk_delete_interval_time).performClick();
        assertEquals(7200000L, AppUpgradeService.getInstance().getApkDeleteInterval());
        assertEquals(checkIntervalTime, AppUpgradeService.getInstance().getCheckIntervalTime());
    }
}
