/*
 * Previews a passed list of chosen photos with a delete action and hands the remaining list back
 * as the activity result. The view pager's page listener keeps mCurrentPhotoIndex in step with the
 * page on screen. The title shows that index plus one over the list size, and the title bar's
 * delete button removes the photo at that index. Because finish is overridden, closing through the
 * title button or by removing the last photo returns the list under "all_image" with RESULT_OK.
 */
package com.milavan.cnuni.service.customview.widgets.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.milavan.cnuni.service.base.BasePresenter;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.base.BaseRoboActivity;
import com.milavan.cnuni.service.customview.widgets.album.ui.CustomGallery;
import com.milavan.cnuni.service.customview.widgets.album.ui.GalleryViewPager;
import com.milavan.cnuni.service.customview.widgets.album.ui.PhotoLimitGalleryAdapter;
import com.milavan.cnuni.ui.titlebar.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带删除功能的图片预览
 */
public class PhotoLimitGalleryActivity extends BaseRoboActivity {
    public static final String EXTRA_CURRENT_PHOTO_INDEX = "current_photo_index";
    public static final String EXTRA_SELECTED_PHOTOES = "selected_photoes";
    private static final String TAG = PhotoLimitGalleryActivity.class.getCanonicalName();
    private PhotoLimitGalleryAdapter mPhotoLimitGalleryAdapter;
    private GalleryViewPager mViewPager;
    private TitleBarView mTitleBar;
    private TextView mSelectCountTextView;
    private int mCurrentPhotoIndex;    //当前图片索引号
    private ArrayList<CustomGallery> mSelectedPhotoes;  //选中的图片

    private void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.photo_preview_activity_titleBarView);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        View rightView = LayoutInflater.from(this).inflate(R.layout.photo_gallery_title_right_button, null);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSelectCountTextView = (TextView) rightView.findViewById(R.id.select_count_textview);
        // The title bar's right button becomes a text delete button that acts on whichever page
        // the listener last reported.
        mTitleBar.updateRightButton(getString(R.string.common_delete), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePhoto(mCurrentPhotoIndex);
            }
        });
        try {
            mViewPager = (GalleryViewPager) findViewById(R.id.viewpager);
            mSelectedPhotoes = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_PHOTOES);//获取需要预览的图片
            // The adapter gets the same list object that removePhoto later edits, and swapData
            // passes it in again after each removal.
            mPhotoLimitGalleryAdapter = new PhotoLimitGalleryAdapter(this, mSelectedPhotoes);
            mViewPager.setAdapter(mPhotoLimitGalleryAdapter);
            mViewPager.setOnPageChangeListener(new MyPageChangeListener());
            // The start index defaults to 0 and is set before updateTitle runs, so index 2 of five
            // photos first reads "3/5".
            mCurrentPhotoIndex = getIntent().getIntExtra(EXTRA_CURRENT_PHOTO_INDEX, 0);
            mViewPager.setCurrentItem(mCurrentPhotoIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateTitle();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // The list is written at finish time, so it reflects every removal made so far.
        data.putExtra("all_image", mSelectedPhotoes);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private void removePhoto(int position) {
        // Removing the only photo clears the list and closes the screen, returning an empty list
        // instead of leaving an empty pager.
        if (mSelectedPhotoes.size() == 1) {
            mSelectedPhotoes.clear();
            finish();
        } else {
            // Removal is by position: with photos A, B and C and index 1 showing, B is dropped and
            // the adapter receives [A, C].
            mSelectedPhotoes.remove(position);
            mPhotoLimitGalleryAdapter.swapData(mSelectedPhotoes);
            updateTitle();
        }
    }

    private void updateTitle() {
        StringBuilder stringBuilder = new StringBuilder();
        // The index is zero-based, so index 0 of 4 photos reads "1/4".
        stringBuilder.append(mCurrentPhotoIndex + 1).append("/").append(mSelectedPhotoes.size());
        mTitleBar.updateTitle(stringBuilder.toString());
    }

    @Nullable
    @Override
    public List<BasePresenter> getPresenters() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopreview_activity);
        initView();
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Storing the page here keeps the delete button and the title aimed at the photo on
            // screen.
            mCurrentPhotoIndex = position;
            updateTitle();
        }

    }

}
