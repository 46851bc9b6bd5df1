package com.milavan.ap.feature;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.milavan.ap.feature.impl.permission.ui.PermissionActivity;
import com.milavan.ap.feature.impl.signature.SignatureActivity;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        FeatureRoutes.start();
    }

    /** A missing permission is asked for on the permission screen, and its answer reaches the caller. */
    @Test
    public void permissionScreenAsksAndAnswers() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IPermission permission = FeatureRoutes.service("/ap_feature_common/permission");
        PermissionTrigger trigger = new PermissionTrigger();
        trigger.permission = Manifest.permission.CAMERA;
        List<Boolean> answers = new ArrayList<>();
        permission.doCheckAndRequest(caller, new PermissionTrigger[]{trigger}, (ok, triggers) -> answers.add(ok && triggers[0].result));

        Intent asked = shadowOf(caller).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("[true]", answers.toString());
        assertTrue(screen.isFinishing());
    }

    /** A permission request the system cancels, with empty results, is answered as not granted. */
    @Test
    public void cancelledPermissionRequestAnswersFalse() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IPermission permission = FeatureRoutes.service("/ap_feature_common/permission");
        PermissionTrigger trigger = new PermissionTrigger();
        trigger.permission = Manifest.permission.CAMERA;
        trigger.showMissingDialog = false;
        List<Boolean> answers = new ArrayList<>();
        permission.doCheckAndRequest(caller, new PermissionTrigger[]{trigger}, (ok, triggers) -> answers.add(ok));

        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        screen.onRequestPermissionsResult(PermissionActivity.REQUEST_CODE_PERMISSIONS, new String[0], new int[0]);

        assertEquals("[false]", answers.toString());
    }

    /** Confirming a signature saves the drawing as a PNG and hands its path back. */
    @Test
    public void signatureIsSavedAndReturned() {
        File target = new File(Robolectric.buildActivity(Activity.class).get().getCacheDir(), "sign.png");
        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class,
                new Intent().putExtra("signaturePath", target.getAbsolutePath())).setup().get();
        screen.findViewById(com.milavan.ap.feature.impl.R.id.buttonConfirm).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(target.getAbsolutePath(), shadow.getResultIntent().getStringExtra("path"));
        assertTrue(target.length() > 0);
        assertTrue(screen.isFinishing());
    }
}
