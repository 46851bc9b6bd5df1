package com.milavan.cnuni.service.customview.picturepreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager for zoomable photos: a touch the pager can't take (a pinch crossing pages) is ignored
 * instead of crashing.
 */
public class ScrollPhotoViewPager extends ViewPager {

    public ScrollPhotoViewPager(Context context) {
        super(context);
    }

    public ScrollPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
