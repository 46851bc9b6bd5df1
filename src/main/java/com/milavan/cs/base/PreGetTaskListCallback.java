package com.milavan.cs.base;

import androidx.annotation.Nullable;

/**
 * Receives the prefetched task list as JSON, marked whether it came from the server or from the
 * local database.
 */
public interface PreGetTaskListCallback {
    void onSuccess(String data, boolean isFromServer);

    void onFailure(String code, String message, @Nullable Object placeholder);
}
