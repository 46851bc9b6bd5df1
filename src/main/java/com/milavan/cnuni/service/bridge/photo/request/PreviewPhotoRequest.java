/*
 * Preview request that lists the paths to show; download stays off unless it is set.
 */
package com.milavan.cnuni.service.bridge.photo.request;

import com.milavan.cnuni.ui.picture.DisplayConfig;

public class PreviewPhotoRequest {
    public DisplayConfig.PathInfo[] pathInfoList;
    public boolean enableDownload = false;
}
