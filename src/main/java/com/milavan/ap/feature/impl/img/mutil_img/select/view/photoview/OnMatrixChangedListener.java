package com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview;

import android.graphics.RectF;

/**
 * @description: Matrix改变监听
 **/

public interface OnMatrixChangedListener {

    /**
     * 用于PhotoView的Matrix改变
     */
    void onMatrixChanged(RectF rect);
}
