package com.milavan.cnuni.ui.toolkit.permission.improve;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.milavan.station.foundation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private final List<String> answers = new ArrayList<>();

    private final PermissionListener listener = new PermissionListener() {
        @Override
        public void permissionGranted(String[] permissions) {
            answers.add("granted " + permissions[0]);
        }

        @Override
        public void permissionDenied(String[] permissions, int[] grantResults, boolean isFatalPermissionMiss) {
            answers.add("denied fatal=" + isFatalPermissionMiss);
        }
    };

    private PermissionActivity requestCamera() {
        Application app = RuntimeEnvironment.getApplication();
        BeanPermission camera = new BeanPermission();
        camera.permission = Manifest.permission.CAMERA;
        camera.permissionExplain = "scan parcels";
        camera.isFatal = true;
        PermissionChecker.check(app, new BeanPermission[]{camera}, listener);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
    }

    @Test
    public void aGrantedFatalPermissionReachesTheCallersListener() {
        PermissionActivity activity = requestCamera();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(PermissionActivity.PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("granted " + Manifest.permission.CAMERA, answers.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedFatalPermissionAsksAgainThenReportsAFatalMiss() {
        PermissionActivity activity = requestCamera();
        activity.onRequestPermissionsResult(PermissionActivity.PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(answers.isEmpty());

        Dialog missing = ShadowDialog.getLatestDialog();
        assertTrue(missing.isShowing());
        // btn_cancel carries the dialog's negative button ("取消").
        missing.findViewById(R.id.btn_cancel).performClick();

        assertEquals("denied fatal=true", answers.get(0));
        assertTrue(activity.isFinishing());
    }

    /** A missing optional permission starts no request: the listener hears a non-fatal denial at once. */
    @Test
    public void aMissingOptionalPermissionIsReportedWithoutAsking() {
        Application app = RuntimeEnvironment.getApplication();
        BeanPermission contacts = new BeanPermission();
        contacts.permission = Manifest.permission.READ_CONTACTS;
        contacts.isFatal = false;
        PermissionChecker.check(app, new BeanPermission[]{contacts}, listener);
        assertEquals("denied fatal=false", answers.get(0));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
