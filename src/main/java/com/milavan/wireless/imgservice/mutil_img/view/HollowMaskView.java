package com.milavan.wireless.imgservice.mutil_img.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The overlay laid over the camera preview to show where the object should sit.
 */
public class HollowMaskView extends AppCompatImageView {

    public HollowMaskView(Context context) {
        super(context);
    }

    public HollowMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }
}
