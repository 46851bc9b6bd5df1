package com.milavan.wireless.imgservice.mutil_img.select;

import android.app.Activity;
import android.content.Intent;

import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.mutil_img.PictureSelector;
import com.milavan.wireless.imgservice.mutil_img.select.entity.LocalMedia;
import com.milavan.wireless.imgservice.mutil_img.select.interfaces.OnResultCallbackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album screen that PictureSelector opens: back cancels, "complete" answers the picks. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectActivityTest {

    @Test
    public void albumAnswersItsListener() {
        List<String> events = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PictureSelector.getInstance().setMaxSize(2).setOnResultCallbackListener(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                events.add("result " + result.size());
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        }).launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PictureSelectActivity album = Robolectric.buildActivity(PictureSelectActivity.class, intent).setup().get();
        // Nothing picked yet: "complete" is off.
        assertFalse(album.findViewById(R.id.ps_complete_select).isEnabled());
        album.findViewById(R.id.ps_back).performClick();
        assertEquals("cancel", events.get(0));
        assertTrue(album.isFinishing());
        PictureSelector.getInstance().setOnResultCallbackListener(null);
    }
}
