package com.milavan.ap.feature.impl.img.mutil_img.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Guide overlay over the camera preview: shows the guide image that PhotoActivity loads into it,
 * stretched over the preview.
 */
public class HollowMaskView extends AppCompatImageView {

    public HollowMaskView(Context context) {
        this(context, null);
    }

    public HollowMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }
}
