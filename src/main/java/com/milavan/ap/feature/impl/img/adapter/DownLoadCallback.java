/*
 * Callback that receives a downloaded image as a bitmap or reports failure.
 */
package com.milavan.ap.feature.impl.img.adapter;

import android.graphics.Bitmap;

public interface DownLoadCallback {
    void onSuccess(Bitmap bitmap);

    void onFailed();
}
