/*
 * Receives the outcome of an image load: a bitmap on success, or an error signal.
 */
package com.milavan.wireless.uiservice;

import android.graphics.Bitmap;

public interface LoadImgCallback {
    void onSuccess(Bitmap bitmap);
    void onError();
}
