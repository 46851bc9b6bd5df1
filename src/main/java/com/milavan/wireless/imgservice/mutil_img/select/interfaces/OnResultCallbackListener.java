package com.milavan.wireless.imgservice.mutil_img.select.interfaces;

import java.util.ArrayList;

/**
 * Result of the album: the chosen media, or a cancel.
 */
public interface OnResultCallbackListener<T> {

    void onResult(ArrayList<T> result);

    void onCancel();
}
