package com.milavan.wireless.imgservice.adapter;

import android.graphics.Bitmap;

/**
 * Result of downloading an image through the host app's loader.
 */
public interface DownLoadCallback {

    void onSuccess(Bitmap bitmap);

    void onFailed();
}
