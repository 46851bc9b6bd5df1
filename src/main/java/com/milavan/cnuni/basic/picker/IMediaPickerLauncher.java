package com.milavan.cnuni.basic.picker;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.PickVisualMediaRequest;

import java.util.List;

/**
 * Callbacks receive only Uri values. Any type, size or name information has to be resolved from
 * each Uri by the caller.
 */
public interface IMediaPickerLauncher {

    /**
     * 多媒体选择请求
     * 需要注意，回调数据里面，只包含了 Uri，无其它数据信息
     *
     * @param request  请求
     * @param callback 回调
     */
    void launchForPickMultipleVisualMedia(PickVisualMediaRequest request, ActivityResultCallback<List<Uri>> callback);

    /**
     * 媒体选择请求
     * 需要注意，回调数据里面，只包含了 Uri，无其它数据信息
     *
     * @param request  请求
     * @param callback 回调
     */
    void launchForPickVisualMedia(PickVisualMediaRequest request, ActivityResultCallback<Uri> callback);
}
