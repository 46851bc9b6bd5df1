/*
 * Listener told when compression starts, succeeds with a file, or fails.
 */
package com.milavan.ap.feature.impl.img.compress;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
