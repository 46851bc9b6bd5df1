/*
 * Single-method callback that is handed only the ImageView, with no tap coordinates.
 */
package com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview;

import android.widget.ImageView;

/**
 * @description: 图片外部监听
 **/
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
