/*
 * Stand-in for the Tiny library's bitmap callback: the decoded bitmap, or the failure.
 */
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void callback(boolean isSuccess, Bitmap bitmap, Throwable t);
}
