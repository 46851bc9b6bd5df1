package com.milavan.cs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.milavan.cs.biz.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The photo field: a photo at its path is shown (and opens large when tapped); deleting it removes the file and offers the camera again. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoViewTest {

    @Test
    public void aTakenPhotoIsShownZoomedAndDeleted() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "scene.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        TakePhotoView view = new TakePhotoView(activity);
        activity.setContentView(view);
        final int[] changes = {0};
        view.setOnPhotoChanged(() -> changes[0]++);

        view.setPhotoPath(photo.getAbsolutePath());
        assertTrue(view.hasPhoto());
        assertNotNull(view.getDrawable());
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_image).getVisibility());

        view.getImg().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertNotNull(((PhotoView) zoom.findViewById(R.id.large_image)).getDrawable());

        view.getIvDelete().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photo.exists());
        assertEquals(View.GONE, view.findViewById(R.id.card_image).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_take_photo).getVisibility());
        assertTrue(changes[0] > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCannotBeDecodedLeavesTheCameraOffered() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "half.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("not a picture".getBytes());
        }
        TakePhotoView view = new TakePhotoView(activity);
        activity.setContentView(view);

        view.setPhotoPath(photo.getAbsolutePath());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_take_photo).getVisibility());
    }
}
