package com.milavan.wireless.android.barcodescancamera.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {
    @Test
    public void asksForThePermissionsAndHandsTheResultsToTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        List<int[]> results = new ArrayList<>();
        String[] camera = {Manifest.permission.CAMERA};
        PermissionRequestActivity.start(app, camera, (permissions, grantResults) -> results.add(grantResults));
        Intent started = shadowOf(app).getNextStartedActivity();

        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(camera, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, camera, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(PackageManager.PERMISSION_GRANTED, results.get(0)[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesWithoutAskingWhenNoCallbackIsSet() {
        PermissionRequestActivity.callback = null;
        Intent intent = new Intent().putExtra("KEY_REQUEST_PERMISSIONS", new String[]{Manifest.permission.CAMERA});
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
