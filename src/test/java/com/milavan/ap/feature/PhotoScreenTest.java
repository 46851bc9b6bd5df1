package com.milavan.ap.feature;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavan.ap.feature.impl.img.R;
import com.milavan.ap.feature.impl.img.mutil_img.PhotoActivity;
import com.milavan.ap.feature.impl.img.mutil_img.select.PictureSelectActivity;
import com.milavan.ap.feature.intf.img.bean.MutilCameraParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    /** The photo screen opens on the camera with one slot per allowed photo and the caller's tips. */
    @Test
    public void photoScreenShowsItsSlots() {
        shadowOf(FeatureRoutes.start()).grantPermissions(Manifest.permission.CAMERA);
        MutilCameraParams params = new MutilCameraParams();
        params.limitCount = 3;
        params.maxCount = 3;
        params.tips1 = "Label in view";
        params.photoGuideUrls = new ArrayList<>(Arrays.asList("https://example.invalid/guide.png"));
        PhotoActivity screen = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("params", params)).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView slots = screen.findViewById(R.id.pic_list_view);
        assertEquals(3, slots.getAdapter().getItemCount());
        assertEquals("Label in view", ((TextView) screen.findViewById(R.id.tv_tip1)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_preview).getVisibility());
    }

    /** A picture's delete, tapped while album pictures are still being saved, is refused: each save keeps the slot it was given. */
    @Test
    public void deleteWaitsForTheAlbumPicturesBeingSaved() throws Exception {
        Application app = FeatureRoutes.start();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        MutilCameraParams params = new MutilCameraParams();
        params.limitCount = 2;
        params.maxCount = 2;
        PhotoActivity screen = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("params", params)).setup().get();
        TextView done = screen.findViewById(R.id.bt_ensure);
        Field clickable = PhotoActivity.class.getDeclaredField("clickable"); // the camera's first frame has come
        clickable.setAccessible(true);
        clickable.set(screen, true);
        for (int picture = 1; picture <= 2; picture++) {
            Uri uri = Uri.parse("content://media/" + picture);
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
            screen.findViewById(R.id.iv_album).performClick();
            PictureSelectActivity album = Robolectric.buildActivity(PictureSelectActivity.class,
                    shadowOf(screen).getNextStartedActivity()).setup().get();
            shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
            if (picture == 1) {
                for (int i = 0; i < 100 && !done.getText().toString().endsWith("(1)"); i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        screen.onItemDelete(0, null); // the delete on the first picture's thumbnail
        assertEquals(screen.getString(R.string.ps_pic_processing), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 100 && !done.getText().toString().endsWith("(2)"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getText().toString().endsWith("(2)"));
    }
}
