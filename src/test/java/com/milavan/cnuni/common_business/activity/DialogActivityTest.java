package com.milavan.cnuni.common_business.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    private static Intent intent(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra("dialog_type", type)
                .putExtra("update_url", "http://localhost/es.apk")
                .putExtra("update_version", "7.6.0")
                .putExtra("update_type", "0")
                .putExtra("dialog_content", "新版本修复了已知问题");
    }

    @Test
    public void appUpdateDialogShowsTheVersionAndCancelCloses() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent(DialogActivity.DIALOG_TYPE_APP_UPDATE)).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("7.6.0 升级通知", shadowOf(dialog).getTitle().toString());
        assertEquals("新版本修复了已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyOtherDialogTypeClosesAtOnce() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent("other")).setup().get();
        assertTrue(activity.isFinishing());
    }
}
