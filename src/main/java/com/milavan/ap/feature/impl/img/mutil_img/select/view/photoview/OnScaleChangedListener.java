/*
 * Callback reporting a scale factor together with its focus point.
 */
package com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview;

/**
 * @description: 缩放监听
 **/

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
