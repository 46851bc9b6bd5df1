/*
 * Callback receiving drag offsets along x and y as floats.
 */
package com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview;

/**
 * @description: 拖动监听
 **/

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
