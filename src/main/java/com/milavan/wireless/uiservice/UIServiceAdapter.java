/*
 * Image-loading hooks passed to UIManager.init. UIManager calls only loadImage, for toasts with an
 * image URL.
 */
package com.milavan.wireless.uiservice;

import android.widget.ImageView;

public interface UIServiceAdapter {

    void loadImage(String imgUrl, LoadImgCallback callback);

    void displayImage(int imgResId, ImageView imageView);

    void displayImage(String imgUrl, ImageView imageView);
}
