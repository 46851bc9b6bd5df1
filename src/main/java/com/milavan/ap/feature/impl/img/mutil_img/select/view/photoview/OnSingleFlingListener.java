/*
 * Callback given both MotionEvents and the x and y velocities of a fling; it returns a boolean.
 */
package com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview;

import android.view.MotionEvent;

/**
 * @description: 快速滑动监听
 **/
public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
