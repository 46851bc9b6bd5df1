package com.milavan.ap.feature.impl.ui;

import android.widget.ImageView;

/**
 * Image loading the host hands to UIManager.init.
 */
public interface UIServiceAdapter {

    void loadImage(String imgUrl, LoadImgCallback callback);

    void displayImage(int imgResId, ImageView imageView);

    void displayImage(String imgUrl, ImageView imageView);
}
