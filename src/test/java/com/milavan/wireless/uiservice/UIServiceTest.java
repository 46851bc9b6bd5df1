package com.milavan.wireless.uiservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.wireless.hybridx.ecology.api.uicomponent.IUIService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "/hx_ui/ui" route: toasts, alerts and the loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class UIServiceTest {

    private IUIService ui;
    private Activity activity;

    @Before
    public void setUp() {
        ui = (IUIService) ARouter.getInstance().build("/hx_ui/ui").navigation();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void toastShowsTheTextInTheToastLayout() {
        ui.toast("scan done");
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("scan done", message.getText().toString());
    }

    @Test
    public void alertTellsWhichButtonWasPressed() {
        List<String> actions = new ArrayList<>();
        ui.alert(activity, "title", "content", "OK", "", false, actions::add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("confirm", actions.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsOncePerActivityAndHides() {
        ui.showLoading(activity, "wait", true);
        ui.showLoading(activity, "still waiting", true);
        LoadingProgressDialog dialog = (LoadingProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("still waiting", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        ui.hideLoading(activity);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingShowsAgainRightAfterHide() {
        ui.showLoading(activity, "wait", true);
        ui.hideLoading(activity);
        ui.showLoading(activity, "again", true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
