package com.milavan.cnuni.ui.permission.auth;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.milavan.station.foundation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalAuthDialogActivityTest {

    private static Button button(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /** Refusing twice leaves preview mode; agreeing is stored, so the next ask answers at once. */
    @Test
    public void consentFlowRefusesThenAgreesAndIsRemembered() {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> results = new ArrayList<>();
        CnGlobalAuth.enableGlobalAuth(true);
        CnGlobalAuth.setOnAuthorizedListener(results::add);
        CnGlobalAuth.showGlobalAuthDialog(app, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        GlobalAuthDialogActivity activity = Robolectric.buildActivity(GlobalAuthDialogActivity.class, started).setup().get();

        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.btn_cancel_text_d1_default), button(first, R.id.common_global_left_button).getText().toString());
        button(first, R.id.common_global_left_button).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        button(second, R.id.common_global_left_button).performClick();

        assertEquals(Boolean.FALSE, results.get(0));
        assertTrue(CnGlobalAuth.isPreviewMode());
        assertFalse(CnGlobalAuth.hasAuthorizeAlert(app));
        assertTrue(activity.isFinishing());

        CnGlobalAuth.setOnAuthorizedListener(results::add);
        CnGlobalAuth.showGlobalAuthDialog(app, null);
        GlobalAuthDialogActivity again = Robolectric.buildActivity(GlobalAuthDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        button(ShadowDialog.getLatestDialog(), R.id.common_global_right_button).performClick();

        assertEquals(Boolean.TRUE, results.get(1));
        assertFalse(CnGlobalAuth.isPreviewMode());
        assertTrue(CnGlobalAuth.hasAuthorizeAlert(app));
        assertTrue(again.isFinishing());

        CnGlobalAuth.setOnAuthorizedListener(results::add);
        CnGlobalAuth.showGlobalAuthDialog(app, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Boolean.TRUE, results.get(2));
    }

    /** A screen recreated while asking shows its own dialog, and agreeing there closes it. */
    @Test
    public void recreatedScreenAsksWithItsOwnDialog() {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> results = new ArrayList<>();
        CnGlobalAuth.enableGlobalAuth(true);
        CnGlobalAuth.setOnAuthorizedListener(results::add);
        CnGlobalAuth.showGlobalAuthDialog(app, null);
        ActivityController<GlobalAuthDialogActivity> controller = Robolectric.buildActivity(GlobalAuthDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();

        controller.recreate();
        button(ShadowDialog.getLatestDialog(), R.id.common_global_right_button).performClick();

        assertEquals(Boolean.TRUE, results.get(0));
        assertTrue(controller.get().isFinishing());
    }
}
