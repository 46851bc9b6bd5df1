package com.milavan.ap.core.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.widget.GridView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.R;
import com.milavan.ap.core.application.RouteTables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Album picker: the device's images are listed; the chosen ones come back (one, or several in multiple mode). */
@RunWith(RobolectricTestRunner.class)
public class UserSelectImgActivityTest {

    /** The device's media store, holding three images. */
    public static class Images extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
            return query(uri, projection, null, null, null);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.MIME_TYPE});
            for (int i = 1; i <= 3; i++) {
                cursor.addRow(new Object[]{i, "parcel" + i + ".jpg", "image/jpeg"});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        RouteTables.register(app);
        ARouter.init(app);
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
    }

    @Test
    public void singleModeReturnsTheLastTappedImage() {
        UserSelectImgActivity screen = Robolectric.buildActivity(UserSelectImgActivity.class).setup().get();
        screen.findViewById(R.id.btn_ok).performClick();
        assertFalse(screen.isFinishing());

        GridView grid = screen.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 0);
        screen.findViewById(R.id.btn_ok).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(1, result.getClipData().getItemCount());
        assertEquals("3", result.getClipData().getItemAt(0).getUri().getLastPathSegment());
    }

    @Test
    public void multipleModeReturnsEveryChosenImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSelectImgActivity.class)
                .putExtra(UserSelectImgActivity.ENABLE_MULTIPLE, true);
        UserSelectImgActivity screen = Robolectric.buildActivity(UserSelectImgActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.grid_view);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        screen.findViewById(R.id.btn_ok).performClick();

        assertEquals(2, shadowOf(screen).getResultIntent().getClipData().getItemCount());
    }
}
