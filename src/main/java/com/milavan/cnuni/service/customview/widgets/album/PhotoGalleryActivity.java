/*
 * Lets the user page through device images, optionally limited to one media bucket, and tick them
 * up to a limit. onCreate builds the views and the adapter first. initData then queries the
 * MediaStore on a background AsyncTask and, back on the main thread, hands the cursor to the
 * adapter before jumping to the requested start page. Previously selected photos arrive as a
 * parcelable list and seed the adapter's selection. Each accepted checkbox tap flips the item's
 * flag, informs the adapter and refreshes the count shown in the title bar's right view.
 */
package com.milavan.cnuni.service.customview.widgets.album;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnuni.service.base.BasePresenter;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.base.BaseRoboActivity;
import com.milavan.cnuni.service.customview.widgets.album.ui.CustomGallery;
import com.milavan.cnuni.service.customview.widgets.album.ui.GalleryViewPager;
import com.milavan.cnuni.service.customview.widgets.album.ui.PhotoGalleryAdpater;
import com.milavan.cnuni.ui.titlebar.TitleBarView;
import com.milavan.cnuni.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览与选择
 */
public class PhotoGalleryActivity extends BaseRoboActivity {
    public static final String EXTRA_BUCKET_ID = "bucket_id";
    public static final String EXTRA_CURRENT_PHOTO_INDEX = "current_photo_index";
    public static final String EXTRA_SELECTED_PHOTOES = "selected_photoes";
    public static final String EXTRA_SELECTION_LIMIT_COUNT = "selection_limit_count";
    private static final String TAG = PhotoGalleryActivity.class.getCanonicalName();
    private PhotoGalleryAdpater mPhotoGalleryAdpater;
    private GalleryViewPager mViewPager;
    private TitleBarView mTitleBar;
    private TextView mSelectCountTextView;
    /**
     * Maximum number of picks. Zero, the default when the extra is absent, turns the limit check
     * off.
     */
    private int mLimitCount;

    private void changeTitle() {
        // Shows only the adapter's current selection count, for example "3", without the limit.
        mSelectCountTextView.setText(String.valueOf(mPhotoGalleryAdpater.getSelectCount()));
    }

    private void initData() {
        mLimitCount = getIntent().getIntExtra(EXTRA_SELECTION_LIMIT_COUNT, 0);
        // A bucket id of -1, the default, means no bucket filter, so every external image is
        // queried.
        final int bucketId = getIntent().getIntExtra(EXTRA_BUCKET_ID, -1);
        new AsyncTask<Void, Void, Cursor>() {
            @Override
            @Nullable
            protected Cursor doInBackground(Void... params) {
                String[] projection = {MediaStore.MediaColumns.DATA,
                        MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
                String selection = null;
                String[] selectionArgs = null;
                // Only a non-negative id adds a BUCKET_ID = ? clause, and the id is bound as a
                // string argument.
                if (bucketId > -1) {
                    selection = MediaStore.Images.Media.BUCKET_ID + " =?";
                    selectionArgs = new String[]{String.valueOf(bucketId)};
                }
                Cursor cursor = null;
                try {
                    // The descending _ID order puts rows with the highest ids first; the
                    // projection asks for file path, id and bucket display name.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                            selectionArgs, MediaStore.Images.Media._ID + " desc");
                } catch (Exception e) {
                    // A failed query is logged and a null cursor is returned, and that null still
                    // reaches onPostExecute.
                    Log.e(TAG, "media store query failed", e);
                }
                return cursor;
            }

            @Override
            protected void onPostExecute(Cursor cursor) {
                // This runs on the main thread; the page is set only after setData, so the start
                // index refers to rows that are already loaded.
                mPhotoGalleryAdpater.setData(cursor);
                int currentIndex = getIntent().getIntExtra(EXTRA_CURRENT_PHOTO_INDEX, 0);
                mViewPager.setCurrentItem(currentIndex);
            }
        }.execute();
    }

    private void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.photo_preview_activity_titleBarView);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // The right button layout is inflated without a parent and then handed to the title bar;
        // tapping it just closes the screen.
        View rightView = LayoutInflater.from(this).inflate(R.layout.photo_gallery_title_right_button, null);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSelectCountTextView = (TextView) rightView.findViewById(R.id.select_count_textview);
        mTitleBar.updateRightButton(rightView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mViewPager = (GalleryViewPager) findViewById(R.id.viewpager);
        mPhotoGalleryAdpater = new PhotoGalleryAdpater(this);
        mViewPager.setAdapter(mPhotoGalleryAdpater);
        // The selected list is passed to the adapter exactly as read, including when the extra is
        // absent.
        ArrayList<CustomGallery> gallerys = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_PHOTOES);//获取选中的图片
        mPhotoGalleryAdpater.setSelectedPhotoes(gallerys);
        changeTitle();
        mPhotoGalleryAdpater.setOnCheckBoxClickListener(new PhotoGalleryAdpater.OnCheckBoxClickListener() {
            @Override
            public void onClick(@NonNull View view, int position, @NonNull CustomGallery gallery) {
                onCheckBoxClick(view, position, gallery);
            }
        });
    }

    private void onCheckBoxClick(@NonNull View view, int position, @NonNull CustomGallery gallery) {
        int selectCount = mPhotoGalleryAdpater.getSelectCount();
        // A tap is refused only when a positive limit is set, the count has reached it and the
        // photo is not already selected, so deselecting always goes through. With a limit of 9 and
        // 9 photos chosen, tapping a tenth shows the limit toast and unchecks it, while tapping a
        // chosen one still clears it.
        if (mLimitCount > 0 && selectCount >= mLimitCount && !gallery.isSeleted) {
            ToastUtil.show(this, CNUniApp.getInstance().getResources().getString(R.string.limited_count)
                    + mLimitCount + CNUniApp.getInstance().getResources().getString(R.string.piece));
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.photo_checkbox);
            // The view's checkbox is forced back to unchecked so that it matches the photo's
            // unchanged state.
            checkBox.setChecked(false);
        } else {
            // The flag is flipped before changeSelection so the adapter sees the new state, and
            // then the count label is refreshed.
            gallery.isSeleted = !gallery.isSeleted;
            mPhotoGalleryAdpater.changeSelection(gallery);
            changeTitle();
        }
    }

    @Override
    @Nullable
    public List<BasePresenter> getPresenters() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopreview_activity);
        // initView must run first because it creates the adapter and view pager that initData's
        // callback uses.
        initView();
        initData();
    }
}
