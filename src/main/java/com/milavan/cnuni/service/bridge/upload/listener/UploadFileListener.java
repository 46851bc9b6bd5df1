/*
 * Upload callback contract: onFailure and onSuccess must be implemented, while onProgress does
 * nothing and getTag returns an empty string unless overridden.
 */
package com.milavan.cnuni.service.bridge.upload.listener;

import androidx.annotation.NonNull;

public interface UploadFileListener {
    void onFailure(@NonNull String ossFromKey, String code, String message, Object context);

    default void onProgress(long bytesWritten, long totalSize) {
    }

    void onSuccess(@NonNull String ossFromKey, String url);

    default String getTag() {
        return "";
    }

}
