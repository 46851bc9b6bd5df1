package com.milavan.cnuni.ui.permission;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.Dialog;
import android.widget.TextView;

import com.milavan.station.foundation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogActivityTest {

    /** A refused fatal permission shows the settings prompt; giving up reports a fatal miss. */
    @Test
    public void refusedFatalPermissionEndsInAFatalMiss() {
        Application app = RuntimeEnvironment.getApplication();
        BeanPermission location = new BeanPermission();
        location.permission = Manifest.permission.ACCESS_FINE_LOCATION;
        location.permissionExplain = "locate the station";
        location.fatalDesc = "没有定位权限无法签到";
        location.isFatal = true;
        List<String> answers = new ArrayList<>();
        Intent started = request(location, answers);
        PermissionDialogActivity activity = Robolectric.buildActivity(PermissionDialogActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals("locate the station", ((TextView) explain.findViewById(R.id.dialog_message)).getText().toString());
        explain.findViewById(R.id.positive_button).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(PermissionDialogActivity.PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("没有定位权限无法签到", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertTrue(answers.isEmpty());

        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[denied fatal=true]", answers.toString());
        assertTrue(activity.isFinishing());
    }

    /** The screen turning while the request is shown still brings the answer to the caller. */
    @Test
    public void aTurnedScreenStillReportsTheGrant() {
        Application app = RuntimeEnvironment.getApplication();
        BeanPermission camera = new BeanPermission();
        camera.permission = Manifest.permission.CAMERA;
        camera.permissionExplain = "scan parcels";
        camera.isFatal = true;
        List<String> answers = new ArrayList<>();
        ActivityController<PermissionDialogActivity> screen =
                Robolectric.buildActivity(PermissionDialogActivity.class, request(camera, answers)).setup();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.recreate();
        assertEquals("[granted]", answers.toString());
    }

    /** Asks for the permission from a caller screen; returns the screen that the request starts. */
    private static Intent request(BeanPermission permission, List<String> answers) {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CnPermission.checkAndRequest(caller, new BeanPermission[]{permission}, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                answers.add("granted");
            }

            @Override
            public void permissionDenied(String[] permissions, int[] grantResults, boolean needFinish) {
                answers.add("denied fatal=" + needFinish);
            }
        });
        return shadowOf(caller).getNextStartedActivity();
    }
}
