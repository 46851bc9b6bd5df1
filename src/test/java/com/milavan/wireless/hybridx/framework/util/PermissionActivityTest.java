package com.milavan.wireless.hybridx.framework.util;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A hybrid API asks for a permission: PermissionActivity asks the system and reports back. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void missingPermissionIsAskedForAndReported() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.setContext(app);
        List<String> results = new ArrayList<>();
        PermissionUtil.PermissionCallback callback = new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
                results.add("denied");
            }

            @Override
            public void onPermissionGranted(int requestCode, String[] permissions, int[] grantResults) {
                results.add("granted " + permissions.length);
            }
        };
        PermissionUtil.requestPermission(callback, new String[]{Manifest.permission.CAMERA});
        assertTrue(results.isEmpty());

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        int requestCode = intent.getIntExtra(PermissionActivity.KEY_REQUEST_CODE, 0);
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied", results.get(0));
        assertTrue(activity.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtil.requestPermission(callback, new String[]{Manifest.permission.CAMERA});
        assertEquals("granted 1", results.get(1));
    }

    @Test
    public void interruptedRequestReportsDenied() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.setContext(app);
        List<String> results = new ArrayList<>();
        PermissionUtil.requestPermission(new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
                results.add("denied");
            }

            @Override
            public void onPermissionGranted(int requestCode, String[] permissions, int[] grantResults) {
                results.add("granted");
            }
        }, new String[]{Manifest.permission.CAMERA});
        Intent intent = shadowOf(app).getNextStartedActivity();
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        activity.onRequestPermissionsResult(intent.getIntExtra(PermissionActivity.KEY_REQUEST_CODE, 0), new String[0], new int[0]);
        assertEquals("denied", results.get(0));
    }
}
