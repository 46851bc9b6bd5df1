package com.milavan.ap.feature.impl.ui;

import android.graphics.Bitmap;

/**
 * Result of UIServiceAdapter.loadImage.
 */
public interface LoadImgCallback {

    void onSuccess(Bitmap bitmap);

    void onError();
}
