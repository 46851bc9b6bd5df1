package com.milavan.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tb.PermissionChecker2;
import tb.PermissionRequest;

@RunWith(RobolectricTestRunner.class)
public class CNPermissionActivityTest {

    private PermissionRequest cameraRequest() {
        PermissionRequest request = new PermissionRequest();
        request.setPermissions(new String[]{Manifest.permission.CAMERA});
        request.setFailTip("camera refused");
        return request;
    }

    /** A missing permission is asked for on the permission screen; a refusal reports false and shows the tip. */
    @Test
    public void refusedPermissionReportsFalseWithTheTip() {
        Application app = RuntimeEnvironment.getApplication();
        final Boolean[] result = new Boolean[1];
        PermissionChecker2.check(app, cameraRequest(), (granted, request) -> result[0] = granted);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CNPermissionActivity.class.getName(), started.getComponent().getClassName());
        CNPermissionActivity activity = Robolectric.buildActivity(CNPermissionActivity.class, started).setup().get();
        activity.onRequestPermissionsResult(CNPermissionActivity.REQUEST_CODE_PERMISSIONS,
                new String[]{Manifest.permission.CAMERA}, new int[]{-1});

        assertEquals(Boolean.FALSE, result[0]);
        assertEquals("camera refused", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** A granted permission is reported at once, without the permission screen. */
    @Test
    public void grantedPermissionIsReportedWithoutTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        final Boolean[] result = new Boolean[1];
        PermissionChecker2.check(app, cameraRequest(), (granted, request) -> result[0] = granted);
        assertEquals(Boolean.TRUE, result[0]);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
