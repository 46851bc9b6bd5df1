/*
 * Pages through local image paths given as a string array, with a title of current position over
 * total and a delete icon unless the screen is started in brief mode. The static start methods
 * write the intent extras all_path, index and brief, which onCreate reads after initView binds the
 * title bar and pager. Deleting sends the adapter's current URL to PhotoPreviewPresenter, which
 * reports back through the IPhotoPreviewView callbacks. On success the count shrinks, and either
 * the page is removed or, if it was the last one, the screen closes.
 */
package com.milavan.cnuni.service.customview.widgets.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavan.cnuni.common_business.permission.BaseRoboFragmentActivity;
import com.milavan.cnuni.common_business.presenter.BasePresenter;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.customview.widgets.album.etc.BasePagerAdapter;
import com.milavan.cnuni.service.customview.widgets.album.etc.DroidUtils;
import com.milavan.cnuni.service.customview.widgets.album.ui.FilePagerAdapter;
import com.milavan.cnuni.service.customview.widgets.album.ui.GalleryViewPager;
import com.milavan.cnuni.service.customview.widgets.album.ui.IPhotoPreviewView;
import com.milavan.cnuni.service.customview.widgets.album.ui.PhotoPreviewPresenter;
import com.milavan.cnuni.ui.titlebar.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片预览
 */
public class PhotoPreviewActivity extends BaseRoboFragmentActivity implements IPhotoPreviewView {
    GalleryViewPager mViewPager;
    TitleBarView mTitleBar;
    @NonNull
    private PhotoPreviewPresenter mPresenter = new PhotoPreviewPresenter(this);
    private FilePagerAdapter pagerAdapter;
    /**
     * Total number of paths, shown as the title's denominator and lowered by one after each
     * successful delete.
     */
    private int urlCount = 0;
    /**
     * One-based position of the page on screen, set from the adapter's zero-based callback.
     */
    private int currentPosition = 1;

    private void changeTitle(int position) {
        StringBuilder stringBuilder = new StringBuilder();
        // Position 2 of 5 paths gives "2/5"; the title text view is looked up inside the title bar
        // on every call.
        stringBuilder.append(position).append("/").append(urlCount);
        ((TextView) (mTitleBar.findViewById(R.id.title_bar_textView_title))).setText(stringBuilder.toString());
    }

    /**
     * 初始化actionBar
     */
    private void initActionBar() {
        try {
            //简要模式
            if (getIntent().getIntExtra("brief", 0) == 1) {// 不显示右键
                mTitleBar.updateRightButton(new View(this), new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
            } else {
                ImageView deleteImageView = new ImageView(this);
                deleteImageView.setImageResource(R.drawable.titlebar_right_icon_photo_preview_delete);
                deleteImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes whatever URL the adapter reports as current at the moment of the
                        // tap; the result arrives later through onPhotoDeleteSuccess or
                        // onPhotoDeleteFail.
                        mPresenter.deletePhoto(pagerAdapter.getCurrentUrl());
                    }
                });
                mTitleBar.updateRightButton(deleteImageView,
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));
                // 10 dp is converted to pixels and used as the margin on all four sides of the
                // delete icon.
                int padding = DroidUtils.convertDipToPixel(this, 10);
                mTitleBar.setRightBtnMargin(padding, padding, padding, padding);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The left button is set outside the try, so closing still works if building the right
        // button fails.
        mTitleBar.updateLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewPager() {
        try {
            String[] allPath = getIntent().getStringArrayExtra("all_path");
            int currentIndex = getIntent().getIntExtra("index", 0);
            // Without a path array the pager gets no adapter and urlCount stays 0.
            if (allPath == null) return;
            urlCount = allPath.length;
            List<String> list = new ArrayList<>();
            // Copies every path into a new ArrayList for the adapter.
            list.addAll(Arrays.asList(allPath).subList(0, urlCount));
            pagerAdapter = new FilePagerAdapter(this, list);
            pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
                @Override
                public void onItemChange(int currentPosition) {
                    // Adapter positions start at 0, so page 0 is stored and shown as 1.
                    PhotoPreviewActivity.this.currentPosition = currentPosition + 1;
                    changeTitle(PhotoPreviewActivity.this.currentPosition);
                }
            });
            mViewPager.setAdapter(pagerAdapter);
            // Leaves 24 pixels of space between neighbouring pages.
            mViewPager.setPageMargin(24);
            mViewPager.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {

                public void onItemClicked(View view, int position) {
                    toggleView();
                }
            });
            // The page is set after the adapter is attached so the start index points at a loaded
            // page; it defaults to 0.
            mViewPager.setCurrentItem(currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void startWithLocalUrl(@NonNull Context context, String[] urls) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("all_path", urls);
        context.startActivity(intent);
    }

    public static void startWithLocalUrl(@NonNull Context context, String[] urls, int index) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("all_path", urls);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Brief launch with no delete icon, starting at page 0.
     */
    public static void startWithLocalUrlBrief(@NonNull Context context, String[] urls) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("all_path", urls);
        intent.putExtra("brief", 1);
        context.startActivity(intent);
    }

    public static void startWithLocalUrlBrief(@NonNull Context context, String[] urls, int index) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("all_path", urls);
        intent.putExtra("index", index);
        intent.putExtra("brief", 1);
        context.startActivity(intent);
    }

    @Override
    public void onPhotoDeleteSuccess() {
        // The title keeps the same position over a smaller total, so "3/5" becomes "3/4".
        urlCount -= 1;
        changeTitle(currentPosition);
        // When the adapter holds one page the screen closes instead of removing it, so the pager
        // is never left empty.
        if (pagerAdapter.getCount() == 1) {
            finish();
        } else {
            pagerAdapter.deleteItem();
        }
    }

    @Override
    public void onPhotoDeleteFail() {

    }

    @NonNull
    @Override
    public List<BasePresenter> getPresenters() {
        List<BasePresenter> basePresenters = new ArrayList<>();
        // The list holds the single presenter this screen uses.
        basePresenters.add(mPresenter);
        return basePresenters;
    }

    public void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.photo_preview_activity_titleBarView);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mViewPager = (GalleryViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopreview_activity);
        // initView must come first because initActionBar and initViewPager use mTitleBar and
        // mViewPager.
        initView();
        initActionBar();
        initViewPager();

    }

    private void toggleView() {
    }
}
