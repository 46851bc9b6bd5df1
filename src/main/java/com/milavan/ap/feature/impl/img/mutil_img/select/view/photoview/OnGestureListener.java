/*
 * Callback set for gesture results: drag offsets, fling start point with velocity, and scaling
 * around a focus point.
 */
package com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview;

/**
 * @description: 触屏监听
 **/
interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * This overload also carries an x and y shift alongside the scale.
     */
    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

}
