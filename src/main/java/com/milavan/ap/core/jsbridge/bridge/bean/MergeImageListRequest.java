/*
 * Request to merge a list of image paths, with a tag used to name the saved file.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MergeImageListRequest {
    public List<String> paths;
    public String saveFileTag;
}
