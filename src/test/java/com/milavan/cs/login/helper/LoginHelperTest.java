package com.milavan.cs.login.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import com.milavan.cnuni.app.ecos.EcosApp;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.sp.PrivacyAgreementSharedPreferencesClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The privacy agreement that the cs login buttons ask for before they sign in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcosApp.class)
public class LoginHelperTest {
    private final List<Boolean> answers = new ArrayList<>();

    @After
    public void tearDown() {
        LoginHelper.isPrivacyAgreementDialogEnable = false;
    }

    private Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingIsKeptPerAccountAndCancellingAsksAgain() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // switched off (as the app ships): every login goes ahead at once
        LoginHelper.openPrivacyAgreementDialog(page, "courier01", answers::add);
        LoginHelper.isPrivacyAgreementDialogEnable = true;
        LoginHelper.openPrivacyAgreementDialog(page, "", answers::add);
        assertEquals(List.of(true, false), answers);

        LoginHelper.openPrivacyAgreementDialog(page, "courier01", answers::add);
        Dialog agreement = shown();
        assertEquals(2, answers.size());
        // cancel opens the confirmation, whose "back" brings the agreement again
        ((Button) agreement.findViewById(R.id.buttonCancel)).performClick();
        Dialog confirm = shown();
        ((Button) confirm.findViewById(R.id.buttonBack)).performClick();
        Dialog again = shown();
        assertTrue(again.isShowing());
        again.findViewById(R.id.buttonSubmit).performClick();
        assertEquals(List.of(true, false, true), answers);
        assertTrue(PrivacyAgreementSharedPreferencesClient.getInstance().get("courier01"));

        // agreed once: no dialog for this account any more
        LoginHelper.openPrivacyAgreementDialog(page, "courier01", answers::add);
        assertEquals(List.of(true, false, true, true), answers);
    }

    @Test
    public void backingOutOfTheAgreementAnswersNo() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.isPrivacyAgreementDialogEnable = true;
        LoginHelper.openPrivacyAgreementDialog(page, "courier02", answers::add);
        shown().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), answers);
    }
}
