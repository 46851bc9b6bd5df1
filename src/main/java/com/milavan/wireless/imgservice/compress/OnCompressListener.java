package com.milavan.wireless.imgservice.compress;

import java.io.File;

/**
 * Progress of one XLuban compression.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
