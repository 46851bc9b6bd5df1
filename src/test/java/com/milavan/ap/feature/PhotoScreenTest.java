package com.milavan.ap.feature;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavan.ap.feature.impl.img.R;
import com.milavan.ap.feature.impl.img.mutil_img.PhotoActivity;
import com.milavan.ap.feature.intf.img.bean.MutilCameraParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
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
}
