package com.milavan.cnuni.common_business.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.milavan.station.foundation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SingletonProgressDialogTest {

    /** A shown loading dialog keeps its text until dismissed; after destroy nothing shows. */
    @Test
    public void showsOnceWithItsTextAndStopsAfterDestroy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingletonProgressDialog loading = new SingletonProgressDialog(activity);
        int[] dismissed = {0};
        loading.setOnDismissListener(d -> dismissed[0]++);

        loading.showDialog("正在上传");
        loading.showDialog("另一条");
        Dialog shown = ShadowDialog.getLatestDialog();
        TextView message = shown.findViewById(R.id.message);
        assertEquals("正在上传", message.getText().toString());
        assertTrue(loading.isShowing());

        loading.dismissDialog();
        ShadowLooper.idleMainLooper();
        assertEquals(1, dismissed[0]);
        loading.showDialog();
        assertEquals(View.GONE, message.getVisibility());

        loading.destroy();
        loading.showDialog("x");
        assertFalse(loading.isShowing());
    }
}
