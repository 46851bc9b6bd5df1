/*
 * Callback handed the tapped View and the tap's x and y coordinates.
 */
package com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview;

import android.view.View;

/**
 * @description: 视图的单击监听
 **/
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
