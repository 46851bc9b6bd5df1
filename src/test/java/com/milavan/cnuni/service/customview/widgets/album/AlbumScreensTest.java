package com.milavan.cnuni.service.customview.widgets.album;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnuni.core.service.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album screens under their title bar: the preview's delete button, and the gallery's selection count. */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {

    @Test
    public void previewDeletesAPhotoAndGalleryCountsTheSelection() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPreviewActivity.startWithLocalUrl(caller, new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}, 0);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewGroup right = preview.findViewById(R.id.title_bar_container_view_right_btn);
        assertTrue(right.getChildAt(0) instanceof ImageView);
        right.getChildAt(0).performClick();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.title_bar_textView_title)).getText().toString());

        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        assertEquals("0", ((TextView) gallery.findViewById(R.id.select_count_textview)).getText().toString());
    }
}
