/*
 * Declares the contract for fetching image sources into local files and managing their disk cache;
 * results reach a SourceCallback as a status constant plus a file that is null on failure.
 */
package com.milavan.cnuni.service.customview.picture.load;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.milavan.cnuni.ui.picture.DisplayConfig;

import java.io.File;

public interface ImageLoader {
    int STATUS_DISPLAY_SUCCESS = 1;
    int STATUS_DISPLAY_FAILED = 0;

    interface SourceCallback {
        @UiThread
        void onDelivered(int status, @Nullable File resource);
    }

    /**
     * 清理image缓存
     */
    void clearCache();

    /**
     * 获取图片缓存
     */
    File getCache(String url);

    /**
     * 图片磁盘缓存目录
     */
    File getCacheDir();

    void loadSource(DisplayConfig.PathInfo info, @Nullable final SourceCallback callback);
}
