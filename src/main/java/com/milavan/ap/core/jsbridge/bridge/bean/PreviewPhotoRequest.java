/*
 * Request to preview photos from a list of path entries; download stays off unless enabled.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

import com.milavan.cnuni.ui.picture.DisplayConfig;

@Keep
public class PreviewPhotoRequest {
    public boolean enableDownload = false;
    public DisplayConfig.PathInfo[] pathInfoList;
}
