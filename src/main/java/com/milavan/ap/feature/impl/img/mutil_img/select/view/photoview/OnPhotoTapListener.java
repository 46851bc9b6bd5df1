package com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview;

import android.widget.ImageView;

/**
 * @description: 图片点击监听
 **/
public interface OnPhotoTapListener {
    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the actual photo, tapping on 'whitespace' will be ignored
     *
     * @param view ImageView the user tapped.
     * @param x    position of the users tap on the photo on the x axis as a percentage from the left of the photo
     * @param y    position of the users tap on the photo on the y axis as a percentage from the top of the photo
     */
    void onPhotoTap(ImageView view, float x, float y);
}
