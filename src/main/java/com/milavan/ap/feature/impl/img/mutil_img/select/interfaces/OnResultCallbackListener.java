package com.milavan.ap.feature.impl.img.mutil_img.select.interfaces;

import java.util.ArrayList;

/**
 * Result of the album: the chosen items, or a cancel.
 */
public interface OnResultCallbackListener<T> {

    void onResult(ArrayList<T> result);

    void onCancel();
}
