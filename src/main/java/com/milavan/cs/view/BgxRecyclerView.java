/*
 * RecyclerView that can cap its own height at a fraction of the screen height, read from the
 * maxHeightRatioBasedOnScreen layout attribute. The constructors that take attributes read the
 * ratio, and onMeasure turns it into an AT_MOST height limit; without the attribute the view
 * measures like a plain RecyclerView.
 */
package com.milavan.cs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.biz.core.R;

public class BgxRecyclerView extends RecyclerView {
    private final static String TAG = "BgxRecyclerView";

    /**
     * Sentinel meaning "no cap"; onMeasure compares against it with ==, so only exactly -1
     * disables the cap.
     */
    private static final float INVALID_MAX_HEIGHT_RATIO_BASED_ON_SCREEN = -1;
    private float maxHeightRatioBasedOnScreen = INVALID_MAX_HEIGHT_RATIO_BASED_ON_SCREEN;

    /**
     * No attributes here, so the ratio stays at the sentinel and the height is never capped.
     */
    public BgxRecyclerView(Context context) {
        super(context);
    }

    public BgxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public BgxRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BgxRecyclerView);
        //获取屏幕高度比例
        maxHeightRatioBasedOnScreen = styledAttributes.getFloat(R.styleable.BgxRecyclerView_maxHeightRatioBasedOnScreen, INVALID_MAX_HEIGHT_RATIO_BASED_ON_SCREEN);
        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //不需要根据屏幕大小等比设置
        if (maxHeightRatioBasedOnScreen == INVALID_MAX_HEIGHT_RATIO_BASED_ON_SCREEN) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 根据屏幕的高度和设置的比例重置RecyclerView的高度
        int spaceMaxHeight = (int) (dm.heightPixels * maxHeightRatioBasedOnScreen);

        CLog.i("", TAG, "spaceMaxHeight : " + spaceMaxHeight);

        // The parent's height spec is replaced, not combined: with heightPixels 2000 and ratio
        // 0.5, the cap is (int)1000.0 = 1000 px, and AT_MOST lets shorter content measure smaller
        // than that.
        heightSpec = MeasureSpec.makeMeasureSpec(spaceMaxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }

}
