/*
 * Shows a swipeable full-screen gallery of the pictures passed in the launching Intent, starting
 * at a requested index. onCreate reads the list and flags, binds the views, then initViews builds
 * one EasePhotoView per entry and hands them to the pager adapter. Glide loads images only for the
 * selected page and its neighbours, as pages are selected, while the page counter and the info
 * panel follow the selection. Tapping any picture closes the screen, and the optional delete
 * button removes the current entry's file before closing.
 */
package com.milavan.cnuni.service.customview.picturepreview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.milavan.cnuni.common_business.activity.BaseActivity;
import com.milavan.cnuni.common_business.utils.LocalCacheUtils;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.customview.picturepreview.zoom.EasePhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览 Activity，点击图片时关闭页面
 */
public class PicturePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the Intent extra keys; the list extra must hold a serializable List of
     * BeanPicturePreview, and the index and both flags default to 0 and false when absent.
     */
    public static final String IMAGE_URL_LIST = "image_url_list";
    public static final String CURRENT_INDEX = "current_index";
    public static final String ABILITY_DOWNLOAD = "ability_download";
    public static final String ABILITY_DELETE = "ability_delete";

    private View mIvDownload;
    private View mTvDelete;

    private ScrollPhotoViewPager mViewPagerPhoto;
    private ViewPagerAdapter mAdapterPhoto;
    private TextView mTvIndex;
    private LinearLayout mLlContainerInfo;
    private TextView mTvMailNo;
    private TextView mTvSignUpMethod;

    /**
     * This is set once in onCreate and is non-empty once it passes the check there; every page
     * position indexes into it.
     */
    private List<BeanPicturePreview> imageUrlList;
    private int mCurrentIndex;
    private boolean mAbilityDownload;
    private boolean mAbilityDelete;

    private void initViewPager() {
        mTvIndex.setVisibility(View.VISIBLE);
        // 为ViewPager准备数据
        List<View> views = new ArrayList<>();

        for (BeanPicturePreview image : imageUrlList) {
            // 初始化一个 ImageView
            EasePhotoView photoView = new EasePhotoView(this);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The URL is kept in the tag so the page listener can load it later without going back
            // to the list.
            photoView.setTag(image.url);
            photoView.setOnViewTapListener((view, x, y) -> {
                finish();
            });
            // 把 ImageView 加入数据源
            views.add(photoView);
        }

        // 给 ViewPager 设置数据
        mAdapterPhoto = new ViewPagerAdapter(views);
        mViewPagerPhoto.setAdapter(mAdapterPhoto);
        mViewPagerPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTvIndex.setText(makeTitle(position + 1, imageUrlList.size()));
                setInfo(position);
                List<View> viewList = mAdapterPhoto.getViews();
                if (null != viewList && viewList.size() > 0) {
                    // 加载当前页及相邻页的图片
                    int startPosition = Math.max(position - 1, 0);
                    int endPosition = position + 1 >= imageUrlList.size() ? imageUrlList.size() - 1 : position + 1;
                    System.out.println("startPosition->" + startPosition + "  endPosition->" + endPosition);
                    for (int i = startPosition; i <= endPosition; i++) {
                        EasePhotoView photoView = (EasePhotoView) viewList.get(i);
                        if (null != photoView) {
                            Glide.with(PicturePreviewActivity.this)
                                    .load((String) photoView.getTag())
                                    .into(photoView);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // An index past the end is pulled back to the last picture.
        if (mCurrentIndex >= imageUrlList.size()) {
            mCurrentIndex = imageUrlList.size() - 1;
        }
        // After setAdapter the pager already sits on item 0, so selecting it again does not report
        // a page change; the first page's title, image and info are therefore filled in here by
        // hand.
        if (mCurrentIndex <= 0) {
            mTvIndex.setText(makeTitle(1, imageUrlList.size()));
            List<View> viewList = mAdapterPhoto.getViews();
            if (null != viewList && viewList.size() > 0) {
                EasePhotoView photoView = (EasePhotoView) viewList.get(0);
                if (null != photoView) {
                    Glide.with(this)
                            .load((String) photoView.getTag())
                            .into(photoView);
                    setInfo(0);
                }
            }
        }
        mViewPagerPhoto.setCurrentItem(mCurrentIndex);
    }

    private void initViews() {
        initViewPager();
        // The action buttons are made visible only when the caller asked for them.
        if (mAbilityDownload) {
            mIvDownload.setVisibility(View.VISIBLE);
        }
        if (mAbilityDelete) {
            mTvDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 为 mTvIndex 准备字符串
     *
     * @param index 当前显示的图片的索引
     * @param count 所有图片的数量
     */
    private String makeTitle(int index, int count) {
        // 格式是 "索引 / 总数"
        // eg: 1 / 2
        return index + " / " + count;
    }

    private void registerListener() {
        mIvDownload.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }

    /**
     * The info panel is hidden when both the mail number and the sign-up method are empty;
     * otherwise both are shown, and an empty one stays blank.
     */
    private void setInfo(int position) {
        if (TextUtils.isEmpty(imageUrlList.get(position).mailNo)
                && TextUtils.isEmpty(imageUrlList.get(position).signUpMethod)) {
            mLlContainerInfo.setVisibility(View.GONE);
        } else {
            mLlContainerInfo.setVisibility(View.VISIBLE);
            mTvMailNo.setText(imageUrlList.get(position).mailNo);
            mTvSignUpMethod.setText(imageUrlList.get(position).signUpMethod);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        // This is an unchecked cast of the serialized extra.
        imageUrlList = (List<BeanPicturePreview>) getIntent().getSerializableExtra(IMAGE_URL_LIST);
        mAbilityDownload = getIntent().getBooleanExtra(ABILITY_DOWNLOAD, false);
        mAbilityDelete = getIntent().getBooleanExtra(ABILITY_DELETE, false);
        mCurrentIndex = getIntent().getIntExtra(CURRENT_INDEX, 0);
        // Returning right after finish keeps the view setup from running on a missing or empty
        // list.
        if (null == imageUrlList || imageUrlList.size() <= 0) {
            finish();
            return;
        }

        // 拿到控件引用
        mViewPagerPhoto = findViewById(R.id.dwd_view_pager);
        mTvIndex = findViewById(R.id.dwd_image_page);

        mLlContainerInfo = findViewById(R.id.ll_container_info);
        mTvMailNo = findViewById(R.id.tv_mail_no);
        mTvSignUpMethod = findViewById(R.id.tv_sign_up_method);

        mIvDownload = findViewById(R.id.iv_download);
        mTvDelete = findViewById(R.id.tv_delete);

        // This runs after all the findViewById calls because initViewPager and setInfo use those
        // views.
        initViews();

        // 注册事件监听
        registerListener();
    }

    @Override
    public void onClick(View v) {
        // The pager's current item matches the list index, since the pages are built in list
        // order.
        int currentPosition = mViewPagerPhoto.getCurrentItem();
        int id = v.getId();
        try {
            // 下载按钮没有操作，仅删除按钮删除当前图片文件
            if (id != R.id.iv_download && id == R.id.tv_delete) {
                // The entry's url is used as a local file path; the result is not checked, and the
                // screen closes either way.
                boolean success = LocalCacheUtils.deleteFileByPath(imageUrlList.get(currentPosition).url);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
