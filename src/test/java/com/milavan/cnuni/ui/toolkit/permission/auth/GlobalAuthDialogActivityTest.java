package com.milavan.cnuni.ui.toolkit.permission.auth;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.milavan.cnuni.ui.utils.SharedPreUtils;
import com.milavan.station.foundation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalAuthDialogActivityTest {

    /** Agreeing stores the consent, asks for storage (and phone state on a phone), then reports. */
    @Test
    public void agreeingAsksForThePermissionsAndReportsGranted() {
        int[] granted = {0};
        GlobalAuthDialogActivity.sOnAuthorizedListener = () -> granted[0]++;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalAuthDialogActivity.class)
                .putExtra(GlobalAuthDialogActivity.DEVICE_TYPE, GlobalAuthDialogActivity.DEVICE_TYPE_PHONE);
        GlobalAuthDialogActivity activity = Robolectric.buildActivity(GlobalAuthDialogActivity.class, intent).setup().get();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("同意", ((android.widget.Button) consent.findViewById(R.id.common_global_right_button)).getText().toString());
        consent.findViewById(R.id.common_global_right_button).performClick();

        assertTrue(SharedPreUtils.getInstance(activity).getBooleanStorage("HAS_AUTHORIZE_ALERT", false));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(0, granted[0]);

        activity.onRequestPermissionsResult(GlobalAuthDialogActivity.PERMISSION_REQUEST_CODE, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(1, granted[0]);
        assertTrue(activity.isFinishing());
    }
}
