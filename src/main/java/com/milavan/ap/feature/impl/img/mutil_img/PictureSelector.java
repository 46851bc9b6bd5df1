/*
 * Holds the album picker's settings and result callback in one process-wide instance, configured
 * through chained setters. launch then opens PictureSelectActivity with a custom transition.
 * Because the instance lives for the whole process, values set for one launch stay for the next
 * until changed. putIntentResult packs a selection under EXTRA_RESULT_SELECTION.
 */
package com.milavan.ap.feature.impl.img.mutil_img;

import android.app.Activity;
import android.content.Intent;

import com.milavan.ap.feature.impl.img.R;
import com.milavan.ap.feature.impl.img.mutil_img.select.PictureSelectActivity;
import com.milavan.ap.feature.impl.img.mutil_img.select.entity.LocalMedia;
import com.milavan.ap.feature.impl.img.mutil_img.select.interfaces.OnResultCallbackListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自定义相册
 */
public class PictureSelector implements Serializable {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final int MAX_PAGE_SIZE = 20 * 3;
    public static final int MIN_PAGE_SIZE = 10 * 1;

    public int maxSize = 1;
    public int pageSize = MAX_PAGE_SIZE;
    public boolean isPreview = true;
    public OnResultCallbackListener<LocalMedia> onResultCallbackListener;

    private PictureSelector() { }

    public static PictureSelector getInstance() {
        return Holder.instance;
    }

    /**
     * The instance is created when Holder is first initialized, which happens on the first
     * getInstance call.
     */
    public static class Holder {
        private static PictureSelector instance = new PictureSelector();

        private Holder() { }
    }

    public static Intent putIntentResult(ArrayList<LocalMedia> images) {
        return new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, images);
    }

    public void launch(Activity activity) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        activity.startActivity(intent);
        // This must follow startActivity so the enter and exit animations apply to this
        // transition.
        activity.overridePendingTransition(R.anim.ps_anim_enter, R.anim.ps_anim_exit);
    }

    /**
     * 设置图片最大选择数
     * @param maxSize
     * @return
     */
    public PictureSelector setMaxSize(int maxSize){
        // The value is stored as given, with no bounds check.
        this.maxSize = maxSize;
        return this;
    }

    /**
     * 设置相册选择后的回调函数
     * @param onResultCallbackListener
     * @return
     */
    public PictureSelector setOnResultCallbackListener(OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        this.onResultCallbackListener = onResultCallbackListener;
        return this;
    }

    /**
     * 设置每页加载的图片大小
     * @param pageSize
     * @return
     */
    public PictureSelector setPageSize(int pageSize) {
        // The value is clamped to 10..60: 5 becomes 10, 100 becomes 60, and 30 stays.
        this.pageSize = Math.max(pageSize, MIN_PAGE_SIZE);
        this.pageSize = Math.min(this.pageSize, MAX_PAGE_SIZE);
        return this;
    }

    /**
     * 是否开启预览图片
     * @param isPreview
     * @return
     */
    public PictureSelector setPreview(boolean isPreview){
        this.isPreview = isPreview;
        return this;
    }
}
